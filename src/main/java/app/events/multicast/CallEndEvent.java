/*
 * Wraps a call-end notification as a one-argument Kotlin function. The Call is captured at
 * construction, and each invoke forwards it to callEnd on the listener passed in.
 */
package app.events.multicast;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class CallEndEvent extends Lambda implements Function1 {
    public final Call call;

    public CallEndEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).callEnd(call);
        return kotlin.Unit.INSTANCE;
    }
}
