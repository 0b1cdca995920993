/*
 * Captures the call, the looked-up hostname and the resolved address list. invoke replays them to
 * dnsEnd on the listener passed in.
 */
package app.events.multicast;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class DnsEndEvent extends Lambda implements Function1 {
    public final Call call;
    public final String hostname;
    public final List<InetAddress> addresses;

    public DnsEndEvent(Call call, String hostname, List<? extends InetAddress> addresses) {
        super(1);
        this.call = call;
        this.hostname = hostname;
        // The unchecked cast lets the wildcard list be stored and later passed to dnsEnd, which
        // takes List<InetAddress>. The caller's list itself is kept, not copied.
        this.addresses = (List<InetAddress>) addresses;
    }

    @Override
    public final Object invoke(Object o) {
        EventListener listener = (NoopEventListener) o;
        List<InetAddress> addresses = this.addresses;
        listener.dnsEnd(call, hostname, addresses);
        return kotlin.Unit.INSTANCE;
    }
}
