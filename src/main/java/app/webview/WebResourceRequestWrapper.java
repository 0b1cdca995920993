/*
 * Presents an X5 WebResourceRequest as the platform android.webkit.WebResourceRequest by
 * forwarding each of the six accessors to the wrapped request. This lets it be passed where the
 * platform type is expected, as WebViewEventListener.onMainFrameError does. Nothing is copied at
 * construction, so every call reads the wrapped request at that moment.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

// 将 X5 的 WebResourceRequest 适配为系统 WebResourceRequest
public final class WebResourceRequestWrapper implements WebResourceRequest {

    public final com.tencent.smtt.export.external.interfaces.WebResourceRequest wrapped;

    public WebResourceRequestWrapper(com.tencent.smtt.export.external.interfaces.WebResourceRequest wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Uri getUrl() {
        return wrapped.getUrl();
    }

    @Override
    public boolean hasGesture() {
        return wrapped.hasGesture();
    }

    @Override
    public boolean isForMainFrame() {
        return wrapped.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return wrapped.isRedirect();
    }

    @Override
    public String getMethod() {
        return wrapped.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return wrapped.getRequestHeaders();
    }
}
