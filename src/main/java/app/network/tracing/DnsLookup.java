/*
 * Adapts OkHttp's Dns hook so that every hostname lookup a client makes goes through the probe
 * task's own lookupHosts, passing the HTTP parameters' DNS timeout, resolve type and custom query
 * type.
 */
package app.network.tracing;

import java.net.InetAddress;
import java.util.List;

import net.galtator.HttpParam;
import okhttp3.Dns;

public final class DnsLookup implements Dns {
    public final HttpProbeTask task;
    public final HttpParam param;

    public DnsLookup(HttpProbeTask httpProbeTask, HttpParam httpParam) {
        this.task = httpProbeTask;
        this.param = httpParam;
    }

    @Override // okhttp3.Dns
    public List<InetAddress> lookup(String hostname) {
        HttpProbeTask httpProbeTask = this.task;
        HttpParam httpParam = this.param;
        return httpProbeTask.lookupHosts(httpParam.getDns_timeout(), httpParam.getResolve_type(), hostname, httpParam.getCustom_dns_query_type());
    }
}
