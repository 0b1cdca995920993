/*
 * Wraps an action so that a call runs it only when at least intervalMillis have passed since the
 * time stored in the shared MutableLongState.
 */
package app.notificationbar;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RateLimitedAction implements Function0 {
    public final long intervalMillis;
    public final MutableLongState lastActionTime;
    public final Function0 action;

    public RateLimitedAction(long intervalMillis, MutableLongState lastActionTime, Function0 action) {
        this.intervalMillis = intervalMillis;
        this.lastActionTime = lastActionTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();

        long lastTime = lastActionTime.getLongValue();
        // For example, with an interval of 500 and a stored time of 1000, a call at 1400 does
        // nothing, while a call at 1500 runs the action and stores 1500.
        if (currentTime - lastTime >= intervalMillis) {
            // The time is recorded before the action runs, so an action that throws still counts
            // as the latest run.
            lastActionTime.setLongValue(currentTime);
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
