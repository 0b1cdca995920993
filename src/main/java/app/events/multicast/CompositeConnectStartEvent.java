/*
 * Captures the call, route list and proxy given at the start of a composite connect. invoke
 * replays them to compositeConnectStart on the listener it is handed.
 */
package app.events.multicast;

import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Route;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class CompositeConnectStartEvent extends Lambda implements Function1 {
    public final Call call;
    public final List<Route> routes;
    public final Proxy proxy;

    public CompositeConnectStartEvent(Call call, List<Route> routes, Proxy proxy) {
        super(1);
        this.call = call;
        this.routes = routes;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a NoopEventListener fails here with ClassCastException, before
        // any callback runs.
        NoopEventListener listener = (NoopEventListener) o;
        Proxy proxy = this.proxy;
        listener.compositeConnectStart(call, routes, proxy);
        return kotlin.Unit.INSTANCE;
    }
}
