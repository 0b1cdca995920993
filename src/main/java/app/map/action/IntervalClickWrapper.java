package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Wraps an action so repeated taps are thinned out: each call compares the current wall-clock time
 * against the MutableLongState value and fires only when the difference is at least
 * intervalMillis.
 */
public final class IntervalClickWrapper implements Function0 {
    public final Function0 $action;
    public final long $intervalMillis;
    public final MutableLongState $lastClickState$delegate;

    public IntervalClickWrapper(long intervalMillis, MutableLongState lastClickState, Function0 action) {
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
            // The accepted time replaces the stored one before the action runs; for an interval of
            // 1000 and a stored 5000, calls at 5400 and 5999 are dropped and 6000 fires.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
