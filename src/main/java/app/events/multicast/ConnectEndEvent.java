/*
 * Carries the call, socket address, proxy and protocol reported when a single connect ends. invoke
 * delivers them to connectEnd on the listener it receives.
 */
package app.events.multicast;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Protocol;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

/**
 * The fields are final and set once, so one instance can be applied to several listeners and each
 * sees identical arguments.
 */
public final class ConnectEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final InetSocketAddress address;
    public final Proxy proxy;
    public final Protocol protocol;

    public ConnectEndEvent(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        super(1);
        this.call = call;
        this.address = address;
        this.proxy = proxy;
        this.protocol = protocol;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).connectEnd(call, address, proxy, protocol);
        return kotlin.Unit.INSTANCE;
    }
}
