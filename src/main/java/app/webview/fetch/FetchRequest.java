package app.webview.fetch;

/**
 * An image that a page asks the app to save: its address or its base64 data, and its type (file
 * extension).
 */
public final class FetchRequest {
    private final String url;
    private final String type;
    private final String base64string;

    public FetchRequest(String url, String type, String base64string) {
        this.url = url;
        this.type = type;
        this.base64string = base64string;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getBase64string() {
        return base64string;
    }
}
