/*
 * Success callback for the file-path thumbnail route. It holds the context, view and callback only
 * weakly, so a pending load keeps none of them reachable. On success, the callback runs only if
 * all three still exist and the view is attached to a window; failures are ignored.
 */
package app.feed.action;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;

import app.bitmap.FrescoBitmapLoader;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class WeakCallback implements FrescoBitmapLoader.LoadCallback {
    public final WeakReference<Context> contextRef;
    public final WeakReference<SimpleDraweeView> viewRef;
    public final WeakReference<Function0<Unit>> callbackRef;

    public WeakCallback(WeakReference weakReference, WeakReference weakReference2, WeakReference weakReference3) {
        this.contextRef = weakReference;
        this.viewRef = weakReference2;
        this.callbackRef = weakReference3;
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess() {
        if (this.contextRef.get() == null) {
            return;
        }
        SimpleDraweeView view = this.viewRef.get();
        if (view == null) {
            return;
        }
        Function0<Unit> function = this.callbackRef.get();
        if (function == null) {
            return;
        }
        // A view that is no longer attached to a window gets no callback, even though the image
        // load finished.
        if (view.isAttachedToWindow()) {
            function.invoke();
        }
    }
}
