/*
 * Presents an X5 RenderProcessGoneDetail as the platform RenderProcessGoneDetail, with didCrash
 * forwarded to the wrapped detail.
 */
package app.webview;

import android.webkit.RenderProcessGoneDetail;

// 将 X5 的 RenderProcessGoneDetail 适配为系统 RenderProcessGoneDetail
public final class RenderProcessGoneWrapper extends RenderProcessGoneDetail {

    public final com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail wrapped;

    public RenderProcessGoneWrapper(com.tencent.smtt.sdk.WebViewClient.RenderProcessGoneDetail wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean didCrash() {
        return wrapped.didCrash();
    }

    /**
     * Does not consult the wrapped detail; it always reports 0.
     */
    @Override
    public int rendererPriorityAtExit() {
        return 0;
    }
}
