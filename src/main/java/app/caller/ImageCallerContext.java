package app.caller;

/**
 * What an RN instance says about itself to the image loader and the bridges: its source ("RN") and
 * its content, "bundle name|encrypted name|bundle type".
 */
public final class ImageCallerContext {
    private final String source;
    private final String content;

    public ImageCallerContext(String source, String content) {
        this.source = source;
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}
