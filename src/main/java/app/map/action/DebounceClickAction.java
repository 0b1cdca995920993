package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action only if intervalMillis or more have passed since the last accepted
 * click, with that time held in a MutableLongState that the caller supplies.
 */
public final class DebounceClickAction implements Function0 {
    public final Function0 $action;
    public final long $intervalMillis;
    public final MutableLongState $lastClickState$delegate;

    public DebounceClickAction(long intervalMillis, MutableLongState lastClickState, Function0 action) {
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
            // With a 500 ms interval and a stored time of 2000, a click at 2300 is dropped but one
            // at 2500 is accepted, since the check uses >=.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
