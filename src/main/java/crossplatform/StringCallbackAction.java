/*
 * Binds one string to an optional one-argument callback so it can run later as a zero-argument
 * function.
 */
package crossplatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class StringCallbackAction extends Lambda implements Function0 {
    public final Function1<String, Unit> callback;
    public final String arg;

    public StringCallbackAction(String arg, Function1<String, Unit> cb) {
        super(0);
        this.callback = cb;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // A null callback makes invoke a no-op, and Unit is returned either way.
        if (this.callback != null) {
            callback.invoke(arg);
        }

        return Unit.INSTANCE;
    }
}
