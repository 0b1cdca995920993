/*
 * Message listener that forwards JS error text to the white page monitor of a React activity, held
 * through a weak reference so the listener does not keep the activity alive.
 */
package app.reactnative.monitor;

import android.app.Activity;

import app.preload.MessageListener;
import app.solnetec.SolneTecMonitor;

import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import errors.ErrorType;

import java.lang.ref.WeakReference;

public final class JsErrorReporter implements MessageListener {
    public final WeakReference<Activity> activityRef;

    public JsErrorReporter(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void onMessage(String str) {
        SolneTecMonitor solneTecMonitor;
        // A message is dropped when the activity is gone, is not a React activity, or has no
        // monitor.
        if (activityRef.get() == null || !(activityRef.get() instanceof XhsReactActivity)) {
            return;
        }
        XhsReactActivity xhsReactActivity = (XhsReactActivity) activityRef.get();
        if ((solneTecMonitor = xhsReactActivity.whitePageMonitor) == null) {
            return;
        }
        // Null text is stored as an empty string tagged as a JS error.
        if (str == null) {
            str = "";
        }
        solneTecMonitor.errorMsgManager.addMessage(str, ErrorType.JS_ERROR);
    }
}
