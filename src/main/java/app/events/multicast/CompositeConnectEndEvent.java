/*
 * Holds the five values of a composite connect end: call, socket address, route list, proxy and
 * protocol. invoke hands them unchanged, in that order, to compositeConnectEnd on the listener it
 * receives.
 */
package app.events.multicast;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.Route;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class CompositeConnectEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final InetSocketAddress address;
    public final List<Route> routes;
    public final Proxy proxy;
    public final Protocol protocol;

    public CompositeConnectEndEvent(Call call, InetSocketAddress address, List<Route> routes, Proxy proxy,
            Protocol protocol) {
        super(1);
        this.call = call;
        this.address = address;
        this.routes = routes;
        this.proxy = proxy;
        this.protocol = protocol;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).compositeConnectEnd(call, address, routes, proxy, protocol);
        // The Unit result exists only to satisfy the Function1 contract; forEachListener discards
        // it.
        return kotlin.Unit.INSTANCE;
    }
}
