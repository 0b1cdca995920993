/*
 * Click wrapper that runs the wrapped action only when at least 400 ms have passed since the last
 * accepted click, using a shared MutableLongState as the timestamp.
 */
package app.map.action;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickAction implements Function0 {

    public final MutableLongState lastClickTime;

    public final Function0 action;

    public DebouncedClickAction(MutableLongState mutableLongState, Function0 function0) {
        this.lastClickTime = mutableLongState;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        MutableLongState mutableLongState = this.lastClickTime;
        // Ignores clicks within 400 ms of the last accepted one.
        if (jCurrentTimeMillis - mutableLongState.getLongValue() >= 400) {
            // Only accepted clicks store their time. After one accepted at 1000 ms, a click at
            // 1300 is dropped (300 < 400) and one at 1450 runs, because it is measured from 1000.
            mutableLongState.setLongValue(jCurrentTimeMillis);
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
