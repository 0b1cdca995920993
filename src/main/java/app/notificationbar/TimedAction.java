package app.notificationbar;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * A call fires the action only if intervalMillis or more have elapsed since the shared stored
 * time, and then saves the current time there.
 */
public final class TimedAction implements Function0 {
    public final long intervalMillis;
    public final MutableLongState lastActionTime;
    public final Function0 action;

    public TimedAction(long intervalMillis, MutableLongState lastActionTime, Function0 action) {
        this.intervalMillis = intervalMillis;
        this.lastActionTime = lastActionTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();

        long lastTime = lastActionTime.getLongValue();
        // Calls are measured against the last accepted call, not the last attempt. With a 1000 ms
        // interval and a last time of 5000, calls at 5500 and 5900 are dropped, and a call at 6000
        // fires.
        if (currentTime - lastTime >= intervalMillis) {
            // The time is saved before the action runs, so an exception from the action does not
            // reset the wait.
            lastActionTime.setLongValue(currentTime);
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
