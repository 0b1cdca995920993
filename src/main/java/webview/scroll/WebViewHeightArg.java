/*
 * Immutable pair of a WebView's content height and its own height, with value-based equality.
 */
package webview.scroll;

public final class WebViewHeightArg {
    public final int contentHeight;
    public final int selfHeight;

    public WebViewHeightArg(int contentHeight, int selfHeight) {
        this.contentHeight = contentHeight;
        this.selfHeight = selfHeight;
    }

    public String toString() {
        return "XYWebViewHeightArg(contentHeight=" + this.contentHeight + ", selfHeight=" + this.selfHeight + ")";
    }

    public int hashCode() {
        // Combines the fields as contentHeight * 31 + selfHeight; for example, (100, 50) gives
        // 3150, so equal pairs hash alike.
        return Integer.hashCode(this.contentHeight) * 31 + Integer.hashCode(this.selfHeight);
    }

    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be a
        // WebViewHeightArg with both heights matching; null and other types give false.
        if (this != other) {
            if (other instanceof WebViewHeightArg) {
                WebViewHeightArg arg = (WebViewHeightArg)other;
                if (this.contentHeight == arg.contentHeight && this.selfHeight == arg.selfHeight) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
