/*
 * A one-argument function object, used as a preload callback, that starts loading in the captured
 * React activity whatever result it receives.
 */
package app.reactnative.monitor;

import app.preload.PreloadCallback;
import app.preload.PreloadResult;

import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ActivityFinishAction extends Lambda implements Function1 {
    public final PreloadCallback callback;
    public final XhsReactActivity activity;

    public ActivityFinishAction(PreloadCallback preloadCallback, String str, XhsReactActivity xhsReactActivity) {
        super(1);
        this.callback = preloadCallback;
        this.activity = xhsReactActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        PreloadResult preloadResult = (PreloadResult) obj;
        this.activity.startLoad();
        return Unit.INSTANCE;
    }
}
