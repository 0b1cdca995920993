/*
 * Captures a Call and the hostname about to be resolved. invoke passes them to dnsStart on the
 * NoopEventListener it receives.
 */
package app.events.multicast;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import net.jalvovia.NoopEventListener;

public final class DnsStartEvent extends Lambda implements Function1 {
    public final Call call;
    public final String hostname;

    public DnsStartEvent(Call call, String hostname) {
        super(1);
        this.call = call;
        this.hostname = hostname;
    }

    @Override
    public final Object invoke(Object o) {
        ((NoopEventListener) o).dnsStart(call, hostname);
        return kotlin.Unit.INSTANCE;
    }
}
