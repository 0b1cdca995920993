/*
 * Wraps a no-argument callback and runs it in one of several ways chosen by the int given at
 * construction, so one class can serve several callers. Type 0 and any unlisted value wrap the
 * callback and pass it to DelayedTaskRunner.postDelayed with a delay of 50L. Types 1 and 2 run it
 * at once on the calling thread. Every branch returns Unit.INSTANCE to meet the Function0
 * contract.
 */
package map.marker;

import com.soltarex.chat.datacenter.SingleTaskRunnable;
import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import app.codeparse.WelcomeOverlayManager;

import app.log.AppLogger;

import actions.InvokeAction;

public final class DelayedAction implements Function0 {
    public final int type;
    public final Function0 function;

    public DelayedAction(int i, Function0 function0) {
        this.type = i;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = this.function;
        // Any type other than 0, 1 or 2 reaches default, so an unexpected value still schedules
        // the callback rather than dropping it.
        switch (this.type) {
            case 0: {
                int defaultValue = FeedWithoutPoiMarkerView.DEFAULT_VALUE;
                DelayedTaskRunner.postDelayed(50L, new SingleTaskRunnable(1, function0));
                return Unit.INSTANCE;
            }
            case 1: {
                LinkedHashMap entries = WelcomeOverlayManager.pendingTasks;
                function0.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                // Type 2 logs its debug line before running the callback, so the log entry always
                // comes before any work the callback does.
                AppLogger.debug("CampusPermissionManager", "requestLocationPermission, execWithLocationPermission agree");
                function0.invoke();
                return Unit.INSTANCE;
            }
            default: {
                DelayedTaskRunner.postDelayed(50L, new InvokeAction(1, function0));
                return Unit.INSTANCE;
            }
        }
    }
}
