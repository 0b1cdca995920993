/*
 * Wraps an optional Kotlin callback as a zero-argument function: it runs the callback if one is
 * present and always returns Unit.
 */
package crossplatform;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public CallbackInvoker(Function0<Unit> cb) {
        super(0);
        this.callback = cb;
    }

    @Override
    public final Object invoke() {
        Function0<Unit> cb = this.callback;
        // A null callback makes invoke a no-op.
        if (cb != null) {
            cb.invoke();
        }


        return Unit.INSTANCE;
    }
}
