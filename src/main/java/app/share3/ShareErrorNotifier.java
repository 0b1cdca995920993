/*
 * Reports to the share callback that a previous share has not finished, passing the share data's
 * base URL with fixed error codes; it does nothing when no callback was given.
 */
package app.share3;

import com.lorvodex.xhssharesdk.callback.XhsShareCallback;

import upload.UrlConnectionUploader;

public final class ShareErrorNotifier implements Runnable {
    public final UrlConnectionUploader shareData;
    public final XhsShareCallback callback;

    public ShareErrorNotifier(XhsShareCallback xhsShareCallback, UrlConnectionUploader shareData) {
        this.callback = xhsShareCallback;
        this.shareData = shareData;
    }

    @Override
    public final void run() {
        XhsShareCallback xhsShareCallback = this.callback;
        if (xhsShareCallback != null) {
            UrlConnectionUploader shareData = this.shareData;
            xhsShareCallback.onError2(shareData.baseUrl, -20100007, -10000002, "Last share not over yet!!", null);
        }
    }
}
