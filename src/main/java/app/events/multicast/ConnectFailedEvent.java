/*
 * Captures a failed connect attempt as call, socket address, proxy, protocol and IOException.
 * invoke passes all five, in the constructor's order, to connectFailed on the listener it
 * receives.
 */
package app.events.multicast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Protocol;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class ConnectFailedEvent extends Lambda implements Function1 {
    public final Call call;
    public final InetSocketAddress address;
    public final Proxy proxy;
    public final Protocol protocol;
    /**
     * The same IOException reference reaches every listener the event is applied to; no listener
     * gets a copy.
     */
    public final IOException exception;

    public ConnectFailedEvent(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol,
            IOException exception) {
        super(1);
        this.call = call;
        this.address = address;
        this.proxy = proxy;
        this.protocol = protocol;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).connectFailed(call, address, proxy, protocol, exception);
        return kotlin.Unit.INSTANCE;
    }
}
