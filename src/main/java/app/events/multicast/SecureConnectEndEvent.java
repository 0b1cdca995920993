package app.events.multicast;

import okhttp3.Call;
import okhttp3.Handshake;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays secureConnectEnd with the captured call and handshake on the listener given to invoke.
 */
public final class SecureConnectEndEvent extends m implements Function1 {
    public final Call call;
    public final Handshake handshake;

    public SecureConnectEndEvent(Call call, Handshake handshake) {
        super(1);
        this.call = call;
        this.handshake = handshake;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).secureConnectEnd(call, handshake);
        return fz.m.a;
    }
}
