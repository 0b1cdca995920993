/*
 * Wraps an action so it runs at most once per interval, using a Compose long state as the shared
 * last-run time.
 */
package app.poi.detail;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ThrottledAction implements Function0 {
    public final Function0 action;
    public final long intervalMillis;
    public final MutableLongState lastRunTime;

    public ThrottledAction(long intervalMillis, MutableLongState lastRunTime, Function0 action) {
        this.intervalMillis = intervalMillis;
        this.lastRunTime = lastRunTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs once at least intervalMillis has elapsed; e.g. interval 500 and last run 1000: a
        // call at 1400 is dropped, one at 1500 runs and records 1500.
        if (currentTimeMillis - this.lastRunTime.getLongValue() >= intervalMillis) {
            this.lastRunTime.setLongValue(currentTimeMillis);
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
