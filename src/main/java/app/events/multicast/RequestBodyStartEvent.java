/*
 * Wraps a request-body start as a one-argument function that forwards the captured Call to
 * requestBodyStart on the listener it receives.
 */
package app.events.multicast;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class RequestBodyStartEvent extends Lambda implements Function1 {
    public final Call call;

    public RequestBodyStartEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).requestBodyStart(call);
        return kotlin.Unit.INSTANCE;
    }
}
