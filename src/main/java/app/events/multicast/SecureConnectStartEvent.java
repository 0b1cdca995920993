package app.events.multicast;

import okhttp3.Call;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays secureConnectStart with the captured call on the listener given to invoke.
 */
public final class SecureConnectStartEvent extends m implements Function1 {
    public final Call call;

    public SecureConnectStartEvent(Call call) {
        super(1);
        this.call = call;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).secureConnectStart(call);
        return fz.m.a;
    }
}
