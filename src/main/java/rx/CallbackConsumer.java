/*
 * RxJava Consumer that forwards each accepted value unchanged to a single stored callback.
 */
package rx;

import io.reactivex.functions.Consumer;

import function.Function1;

public final class CallbackConsumer implements Consumer {
    public final Function1 callback;

    public CallbackConsumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.invoke(obj);
    }
}
