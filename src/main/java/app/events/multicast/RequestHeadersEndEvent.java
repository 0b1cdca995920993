package app.events.multicast;

import okhttp3.Call;
import okhttp3.Request;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays requestHeadersEnd with the captured call and request on the listener given to invoke.
 */
public final class RequestHeadersEndEvent extends m implements Function1 {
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
        return fz.m.a;
    }
}
