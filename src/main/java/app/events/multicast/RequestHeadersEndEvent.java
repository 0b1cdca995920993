/*
 * Pairs a Call with the Request whose headers were written. invoke passes both to
 * requestHeadersEnd on the listener it receives, sharing one Request reference across listeners.
 */
package app.events.multicast;

import okhttp3.Call;
import okhttp3.Request;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class RequestHeadersEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final Request request;

    public RequestHeadersEndEvent(Call call, Request request) {
        super(1);
        this.call = call;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).requestHeadersEnd(call, request);
        return kotlin.Unit.INSTANCE;
    }
}
