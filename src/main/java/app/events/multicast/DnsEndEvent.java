package app.events.multicast;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

import function.Function1;

import rz.m;

import net.jalvovia.NoopEventListener;

/**
 * Captures one dnsEnd callback and replays it on the listener given to invoke.
 */
public final class DnsEndEvent extends m implements Function1 {
    public final Call call;
    public final String hostname;
    public final List<InetAddress> addresses;

    public DnsEndEvent(Call call, String hostname, List<? extends InetAddress> addresses) {
        super(1);
        this.call = call;
        this.hostname = hostname;
        // Stores the same list reference without copying it; only reads happen through this field.
        this.addresses = (List<InetAddress>) addresses;
    }

    @Override
    public final Object invoke(Object o) {
        EventListener listener = (NoopEventListener) o;
        List<InetAddress> addresses = this.addresses;
        listener.dnsEnd(call, hostname, addresses);
        return fz.m.a;
    }
}
