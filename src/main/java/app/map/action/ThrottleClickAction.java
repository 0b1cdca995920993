package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Limits how often an action runs by keeping the last accepted click time in a MutableLongState
 * shared with the caller and comparing each new click against intervalMillis.
 */
public final class ThrottleClickAction implements Function0 {
    public final Function0 $action;
    public final long $intervalMillis;
    public final MutableLongState $lastClickState$delegate;

    public ThrottleClickAction(long intervalMillis, MutableLongState lastClickState, Function0 action) {
        this.$intervalMillis = intervalMillis;
        this.$lastClickState$delegate = lastClickState;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();
        MutableLongState lastClickState = this.$lastClickState$delegate;
        // Clicks within the interval of the last handled one are ignored.
        if (currentTime - lastClickState.getLongValue() >= this.$intervalMillis) {
            // A click passes when the gap equals the interval: with 400 ms and a stored 3000, a
            // click at 3399 is dropped and one at 3400 runs.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
