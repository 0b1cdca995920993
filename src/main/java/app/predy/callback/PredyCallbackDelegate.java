/*
 * Delegate for a PredyView that logs each terminal event with "CampusPredyView" and then runs one
 * shared completion callback. End, failure and engine error all lead to the same callback, so the
 * caller learns that the view stopped but not why. A null callback is allowed and is skipped.
 */
package app.predy.callback;

import app.dispatch.SwitchFunction;

import unnamed.AppHelpers;
import com.dalvario.custom.PredyEngine;
import com.dalvario.custom.PredyView;
import com.dalvario.custom.PredyViewDelegate;
import com.dalvario.custom.PredyViewEndArgs;
import com.dalvario.custom.PredyViewFailedArgs;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


public final class PredyCallbackDelegate extends PredyViewDelegate {
    /**
     * Nothing guards against repeats, so it runs once for each of these events the view reports.
     */
    public final Function0<Unit> onFinished;

    public PredyCallbackDelegate(SwitchFunction callback) {
        super();
        onFinished = callback;
    }

    @Override // com.dalvario.custom.PredyViewDelegate
    public final void viewDidEnd(PredyView predyView, PredyViewEndArgs predyViewEndArgs) {
        // The superclass handler runs before the log and the callback, and the other two handlers
        // keep the same order.
        super.viewDidEnd(predyView, predyViewEndArgs);
        // With null end args, the log receives a null URL.
        String url = predyViewEndArgs != null ? predyViewEndArgs.url : null;
        AppHelpers.logMessage("viewDidEnd: ", url, "CampusPredyView");
        Function0<Unit> function0 = onFinished;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override // com.dalvario.custom.PredyViewDelegate
    public final void viewDidFailed(PredyView predyView, PredyViewFailedArgs predyViewFailedArgs) {
        super.viewDidFailed(predyView, predyViewFailedArgs);
        String err = predyViewFailedArgs != null ? predyViewFailedArgs.error : null;
        AppHelpers.logMessage("viewDidFailed: ", err, "CampusPredyView");
        Function0<Unit> function0 = onFinished;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override // com.dalvario.custom.PredyViewDelegate
    public final void viewEngineError(PredyView predyView, PredyEngine predyEngine, String str) {
        super.viewEngineError(predyView, predyEngine, str);
        AppHelpers.logMessage("viewEngineError: ", str, "CampusPredyView");
        Function0<Unit> function0 = onFinished;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
