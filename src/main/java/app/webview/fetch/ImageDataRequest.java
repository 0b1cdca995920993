package app.webview.fetch;

/**
 * A page's request to save an image: the image and the id of the page's callback.
 */
public final class ImageDataRequest {
    private final FetchRequest data;
    private final String callbackId;

    public ImageDataRequest(FetchRequest data, String callbackId) {
        this.data = data;
        this.callbackId = callbackId;
    }

    public FetchRequest getData() {
        return data;
    }
}
