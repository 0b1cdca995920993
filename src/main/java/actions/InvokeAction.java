package actions;

import kotlin.jvm.functions.Function0;

/**
 * A Runnable that invokes a Function0 (map/marker/DelayedAction posts one to defer its function by
 * 50 ms). kind is the case id the caller passes.
 */
public final class InvokeAction implements Runnable {
    public final int kind;
    public final Function0 function;

    public InvokeAction(int kind, Function0 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
