/*
 * Forwards the WebView client extension's touch and scroll callbacks to a WebViewSuperCallbacks
 * delegate, which runs the WebView's own super implementations. With a null delegate, every
 * boolean callback returns false and every void callback does nothing. onMiscCallBack returns null
 * for every input.
 */
package webview.scroll;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

public final class WebViewCallbackProxy extends ProxyWebViewClientExtension {
    /**
     * May be null; each forwarding override checks it before use.
     */
    public final WebViewSuperCallbacks delegate;

    public WebViewCallbackProxy(WebViewSuperCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object onMiscCallBack(String s, Bundle bundle) {
        // Misc commands are not handled: any command string and bundle yield null.
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev, View view) {
        if (this.delegate != null) {
            // The result is what the delegate's super call reports, so true means the WebView
            // consumed the event.
            return this.delegate.onTouchEvent(ev, view);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        if (this.delegate != null) {
            return this.delegate.onInterceptTouchEvent(ev, view);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        if (this.delegate != null) {
            return this.delegate.dispatchTouchEvent(ev, view);
        } else {
            return false;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (this.delegate != null) {
            this.delegate.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        if (this.delegate != null) {
            this.delegate.onScrollChanged(l, t, oldl, oldt, view);
        }
    }

    @Override
    public void computeScroll(View view) {
        if (this.delegate != null) {
            this.delegate.computeScroll(view);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        if (this.delegate != null) {
            // All scroll arguments and the view are passed through unchanged.
            return this.delegate.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        } else {
            return false;
        }
    }


}
