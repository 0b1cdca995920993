package app.events.multicast;

import okhttp3.Call;
import okhttp3.Connection;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Replays connectionAcquired with the captured call and connection on the listener given to
 * invoke.
 */
public final class ConnectionAcquiredEvent extends m implements Function1 {
    public final Call call;
    public final Connection connection;

    public ConnectionAcquiredEvent(Call call, Connection connection) {
        super(1);
        this.call = call;
        this.connection = connection;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).connectionAcquired(call, connection);
        return fz.m.a;
    }
}
