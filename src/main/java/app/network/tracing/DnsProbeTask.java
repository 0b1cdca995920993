/*
 * Runs a DNS probe: resolves the configured target through the inherited lookupHosts, filters the
 * addresses by family, and reports them with a source label chosen from the task type. Each
 * failure case ends as a DnsResult with an error string rather than a thrown exception. Those
 * cases are a wrong parameter type, an empty address list, or an exception raised while resolving.
 */
package app.network.tracing;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.galtator.BaseResult;
import net.galtator.DnsParam;
import net.galtator.DnsResult;
import app.probe.ProbeTask;

public final class DnsProbeTask extends ProbeTask {
    public DnsProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        if (!(this.param.getParam() instanceof DnsParam)) {
            return new DnsResult("", null, "Not DnsParam");
        }
        DnsParam dnsParam = (DnsParam) this.param.getParam();
        try {
            ArrayList<String> addresses = resolveAddresses(dnsParam.getAddr_type(), dnsParam.getDns_timeout());
            // An empty list still yields a result with the source label; only the error text marks
            // the failure.
            String error = addresses.isEmpty() ? "Inet List is Empty" : "";
            ProbeTask.ProbeSource source;
            // Task types 1 to 4 choose the Pooled, Config, LOCAL_DNS and HTTP_DNS labels; any
            // other value, including 0, falls back to Default.
            switch (this.param.getType()) {
                case 1:
                    source = ProbeTask.ProbeSource.Pooled;
                    break;
                case 2:
                    source = ProbeTask.ProbeSource.Config;
                    break;
                case 3:
                    source = ProbeTask.ProbeSource.LOCAL_DNS;
                    break;
                case 4:
                    source = ProbeTask.ProbeSource.HTTP_DNS;
                    break;
                default:
                    source = ProbeTask.ProbeSource.Default;
                    break;
            }
            return new DnsResult(source.getType(), addresses, error);
        } catch (Exception e) {
            String message = e.getMessage();
            // An exception with no message, such as a bare NullPointerException, is reported by
            // its class name instead.
            if (message == null) {
                message = e.getClass().getName();
            }
            return new DnsResult("", null, message);
        }
    }

    /**
     * Resolves the target and keeps the addresses of the requested family:
     * 1 for IPv4 only, 2 for IPv6 only, anything else for all.
     */
    public final ArrayList<String> resolveAddresses(int addrType, long dnsTimeout) {
        ArrayList<String> arrayList = new ArrayList<>();
        probe2.ProbeTask config = this.param;
        String target = config.getTarget();
        // The task type is passed as the resolve type and 0 as the custom query type, so addrType
        // is used only by the family filter below.
        List hosts = lookupHosts(dnsTimeout, config.getType(), target, 0);
        if (hosts.isEmpty()) {
            return arrayList;
        }
        Iterator<InetAddress> it = ((List<InetAddress>) hosts).iterator();
        while (it.hasNext()) {
            InetAddress inetAddress = it.next();
            if (addrType == 1) {
                if (inetAddress instanceof Inet4Address) {
                    arrayList.add(((Inet4Address) inetAddress).getHostAddress().toString());
                }
            } else if (addrType != 2) {
                arrayList.add(inetAddress.getHostAddress().toString());
            } else if (inetAddress instanceof Inet6Address) {
                arrayList.add(((Inet6Address) inetAddress).getHostAddress().toString());
            }
        }
        return arrayList;
    }

    @Override // probe.ProbeTask
    public String getTaskName() {
        return "DnsProbeTask";
    }
}
