/*
 * Implements the WebView callback client by routing each touch and scroll callback to the matching
 * super_ method on the wrapped WebView, which runs the WebView's default handling. The view
 * argument is ignored, and invalidate does nothing.
 */
package webview.scroll;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

public final class WebViewSuperCallbacks implements WebViewCallbackClient {
    /**
     * Must not be null, because every callback calls it without a check.
     */
    public final WebView webView;

    public WebViewSuperCallbacks(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e, View view) {
        // Returns the default dispatch result, so this client does not change event handling by
        // itself.
        return webView.super_dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e, View view) {
        return webView.super_onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e, View view) {
        return webView.super_onTouchEvent(e);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void computeScroll(View view) {
        webView.super_computeScroll();
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void invalidate() {

    }


}
