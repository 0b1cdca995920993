/*
 * Captures the call, target socket address and proxy of a connect start. invoke forwards them to
 * connectStart on the listener it is handed.
 */
package app.events.multicast;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class ConnectStartEvent extends Lambda implements Function1 {
    public final Call call;
    public final InetSocketAddress address;
    public final Proxy proxy;

    public ConnectStartEvent(Call call, InetSocketAddress address, Proxy proxy) {
        super(1);
        this.call = call;
        this.address = address;
        this.proxy = proxy;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast is to NoopEventListener but the variable is typed okhttp3.EventListener, which
        // compiles only because the former is a subtype; connectStart is called through that type.
        EventListener listener = (NoopEventListener) o;
        Proxy proxy = this.proxy;
        listener.connectStart(call, address, proxy);
        return kotlin.Unit.INSTANCE;
    }
}
