package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Click filter holding an interval, a shared last-click time and an action; invoke runs the action
 * and records the new time only when the gap since the recorded time reaches the interval.
 */
public final class IntervalClickAction implements Function0 {
    public final Function0 $action;
    public final long $intervalMillis;
    public final MutableLongState $lastClickState$delegate;

    public IntervalClickAction(long intervalMillis, MutableLongState lastClickState, Function0 action) {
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
            // With an interval of 0 every click passes; with 300 and a stored time of 1000, a
            // click at 1200 is dropped.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
