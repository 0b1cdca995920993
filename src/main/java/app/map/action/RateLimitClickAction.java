package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Gate for a click action: the action fires only when intervalMillis or more have passed since the
 * time stored in the shared MutableLongState, and each accepted click stores its own time.
 */
public final class RateLimitClickAction implements Function0 {
    public final Function0 $action;
    public final long $intervalMillis;
    public final MutableLongState $lastClickState$delegate;

    public RateLimitClickAction(long intervalMillis, MutableLongState lastClickState, Function0 action) {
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
            // Updating the stored time first also gates any call the action itself makes; with a
            // 200 ms interval and a stored 800, a click at 1000 passes.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
