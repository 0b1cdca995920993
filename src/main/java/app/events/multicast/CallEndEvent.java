package app.events.multicast;

import okhttp3.Call;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays callEnd with the captured call on the listener given to invoke.
 */
public final class CallEndEvent extends m implements Function1 {
    public final Call call;

    public CallEndEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).callEnd(call);
        return fz.m.a;
    }
}
