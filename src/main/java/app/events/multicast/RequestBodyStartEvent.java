package app.events.multicast;

import okhttp3.Call;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays requestBodyStart with the captured call on the listener given to invoke.
 */
public final class RequestBodyStartEvent extends m implements Function1 {
    public final Call call;

    public RequestBodyStartEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).requestBodyStart(call);
        return fz.m.a;
    }
}
