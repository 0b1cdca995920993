package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Click guard that runs the wrapped action only when at least 400 ms have passed since the last
 * accepted click, keeping that time in a shared MutableLongState.
 */
public final class ClickAction implements Function0 {
    public final MutableLongState $lastClickState$delegate;
    public final Function0 $action;

    public ClickAction(MutableLongState lastClickState, Function0 action) {
        this.$lastClickState$delegate = lastClickState;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        long currentTime = System.currentTimeMillis();
        MutableLongState lastClickState = this.$lastClickState$delegate;
        // Clicks within 400 ms of the last handled one are ignored.
        if (currentTime - lastClickState.getLongValue() >= 400) {
            // The time is stored before the action runs; with a stored time of 1000, a click at
            // 1300 is dropped and one at 1400 passes.
            lastClickState.setLongValue(currentTime);
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
