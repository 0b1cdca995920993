/*
 * Binds a Call to the Connection it acquired. invoke reports the pair to connectionAcquired on the
 * NoopEventListener it receives, and the same Connection reference goes to every listener.
 */
package app.events.multicast;

import okhttp3.Call;
import okhttp3.Connection;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class ConnectionAcquiredEvent extends Lambda implements Function1 {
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
        return kotlin.Unit.INSTANCE;
    }
}
