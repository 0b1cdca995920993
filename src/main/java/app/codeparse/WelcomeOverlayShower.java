/*
 * Schedules the automatic dismissal of a welcome overlay view and makes a tap on the view use the
 * same callback. Each call registers a fresh DismissTask under a new tag in
 * WelcomeOverlayManager.pendingTasks before posting it.
 */
package app.codeparse;

import android.view.View;

import com.lorvodex.utils.core.DelayedTaskRunner;

import app.map.action.MapViewFactoryAction;
import app.feed.statement.PoiMapClickListener;

import kotlin.Unit;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class WelcomeOverlayShower implements Function0 {
    public final long delayMillis;
    public final Function0 onClick;
    public final View view;

    public WelcomeOverlayShower(long delayMillis, View view, MapViewFactoryAction onClick) {
        this.view = view;
        this.onClick = onClick;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder();
        // The tag is the current time plus a random 0 to 999. At 5000 ms with a random value of
        // 0.4567 it reads welcome_overlay_5000_456.
        sb.append("welcome_overlay_").append(System.currentTimeMillis()).append('_').append((int) (Math.random() * 1000));
        String tag = sb.toString();
        LinkedHashMap tasks = WelcomeOverlayManager.pendingTasks;
        final WelcomeOverlayManager.DismissTask task = new WelcomeOverlayManager.DismissTask(tag, this.view, this.onClick);
        tasks.put(task.tag, task);
        // The task is stored before it is posted, so cancelAll can find and unschedule it during
        // the delay.
        DelayedTaskRunner.postDelayed(this.delayMillis, task);
        this.view.setOnClickListener(new PoiMapClickListener(1, this.onClick));
        return Unit.INSTANCE;
    }
}
