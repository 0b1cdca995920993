package app.notificationbar;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action only when intervalMillis or more have passed since the timestamp held in
 * the shared MutableLongState, and then updates that timestamp.
 */
public final class ThrottledAction implements Function0 {
    public final long intervalMillis;
    public final MutableLongState lastActionTime;
    public final Function0 action;

    public ThrottledAction(long intervalMillis, MutableLongState lastActionTime, Function0 action) {
        this.intervalMillis = intervalMillis;
        this.lastActionTime = lastActionTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();

        long lastTime = lastActionTime.getLongValue();
        // For example, with a 300 ms interval and a last time of 2000, a call at 2299 is dropped,
        // while a call at 2300 runs the action and stores 2300.
        if (currentTime - lastTime >= intervalMillis) {
            // The timestamp is stored before the action runs, so a throwing action still blocks
            // calls for the next interval.
            lastActionTime.setLongValue(currentTime);
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
