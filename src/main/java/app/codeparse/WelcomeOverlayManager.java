/*
 * Tracks scheduled welcome-overlay dismissals in a static, tag-keyed map shared with
 * WelcomeOverlayShower, and fades views out. A DismissTask fades its view and drops its own entry
 * when it runs, while cancelAll unschedules and forgets every entry.
 */
package app.codeparse;

import android.animation.ObjectAnimator;
import android.view.View;

import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;

import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class WelcomeOverlayManager {
    /**
     * Maps tags to DismissTask objects. An entry leaves when its task runs or when cancelAll
     * clears the map.
     */
    public static final LinkedHashMap pendingTasks = new LinkedHashMap();

    public static final class DismissTask implements Runnable {
        public final Function0<Unit> onDismiss;
        public final String tag;
        public final View view;

        public DismissTask(String tag, View view, Function0<Unit> onDismiss) {
            this.tag = tag;
            this.view = view;
            this.onDismiss = onDismiss;
        }

        @Override
        public final void run() {
            LinkedHashMap tasks = WelcomeOverlayManager.pendingTasks;
            WelcomeOverlayManager.fadeOut(320L, this.view, this.onDismiss);
            // The entry is removed by tag after the fade starts, so a later cancelAll no longer
            // finds this task.
            WelcomeOverlayManager.pendingTasks.remove(this.tag);
        }
    }

    // Cancels every scheduled dismissal and forgets it.
    public static final void cancelAll() {
        for (DismissTask task : (Collection<DismissTask>) pendingTasks.values()) {
            DelayedTaskRunner.handler.removeCallbacks(task);
        }
        // Clearing after the loop keeps the map unchanged while its values are being iterated.
        pendingTasks.clear();
    }

    public static void fadeOut(long duration, View view, Function0 onEnd) {
        // Animates alpha from fully opaque to fully transparent over the given duration;
        // DismissTask passes 320 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(duration);
        animator.addListener(new FadeOutAnimatorListener(onEnd));
        animator.start();
    }
}
