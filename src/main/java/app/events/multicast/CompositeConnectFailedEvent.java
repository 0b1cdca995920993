/*
 * Records the call, route list, proxy, protocol and IOException of a failed composite connect, and
 * replays them to compositeConnectFailed on each listener passed to invoke. Unlike the end event,
 * it carries no socket address.
 */
package app.events.multicast;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.Route;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class CompositeConnectFailedEvent extends Lambda implements Function1 {
    public final Call call;
    public final List<Route> routes;
    public final Proxy proxy;
    public final Protocol protocol;
    public final IOException exception;

    public CompositeConnectFailedEvent(Call call, List<Route> routes, Proxy proxy, Protocol protocol,
            IOException exception) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes exactly one argument, the
        // listener.
        super(1);
        this.call = call;
        this.routes = routes;
        this.proxy = proxy;
        this.protocol = protocol;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).compositeConnectFailed(call, routes, proxy, protocol, exception);
        return kotlin.Unit.INSTANCE;
    }
}
