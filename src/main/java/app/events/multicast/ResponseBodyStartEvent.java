package app.events.multicast;

import okhttp3.Call;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays responseBodyStart with the captured call on the listener given to invoke.
 */
public final class ResponseBodyStartEvent extends m implements Function1 {
    public final Call call;

    public ResponseBodyStartEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).responseBodyStart(call);
        return fz.m.a;
    }
}
