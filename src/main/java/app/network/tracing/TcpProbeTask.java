/*
 * Measures TCP connection times to each address the target resolves to, reporting the label
 * derived from resolve_type as the source. One TcpPingProbe runs per address in lookup order, and
 * its durations are stored in a map keyed by the address text.
 */
package app.network.tracing;

import kotlin.collections.CollectionsKt;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.alletec.ProbePort;
import net.alletec.TcpPingProbe;
import net.galtator.BaseResult;
import net.galtator.TcpParam;
import net.galtator.TcpResult;
import app.probe.ProbeTask;

public final class TcpProbeTask extends ProbeTask {
    public TcpProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        ProbePort probePort;
        if (!(this.param.getParam() instanceof TcpParam)) {
            return new TcpResult("", "", new LinkedHashMap(), "Not TcpParam");
        }
        TcpParam tcpParam = (TcpParam) this.param.getParam();
        ProbeTask.ProbeSource source;
        switch (tcpParam.getResolve_type()) {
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
        String type = source.getType();
        String target = this.param.getTarget();
        List<InetAddress> hosts = lookupHosts(tcpParam.getDns_timeout(), tcpParam.getResolve_type(), target, 0);
        if (hosts.isEmpty()) {
            return new TcpResult("", "", new LinkedHashMap(), "Probe inet list is empty");
        }
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (InetAddress inetAddress : hosts) {
            arrayList.add(inetAddress.getHostAddress());
            TcpPingProbe.TcpProbeBuilder builder = new TcpPingProbe.TcpProbeBuilder();
            // Only a port equal to the HTTPS value selects HTTPS; any other number, such as 8080,
            // is probed as HTTP.
            if (tcpParam.getPort() == ProbePort.HTTPS.getValue()) {
                probePort = ProbePort.HTTPS;
            } else {
                probePort = ProbePort.HTTP;
            }
            builder.port = probePort;
            // The task timeout is scaled by 1000 before use, so 3 becomes 3000.
            int timeout = this.param.getTimeout() * 1000;
            // attempts keeps whatever default the builder holds, since nothing here sets it.
            TcpPingProbe tcpPingProbe = new TcpPingProbe(inetAddress, builder.port, builder.attempts, timeout);
            tcpPingProbe.execute();
            // The "ms" suffix is added once to the whole joined string, so durations 12, 15 and 13
            // read "12 15 13ms".
            linkedHashMap.put(inetAddress.getHostAddress(), CollectionsKt.joinToString(CollectionsKt.toList(tcpPingProbe.durations), " ", "", "ms", -1, "...", null));
        }
        // Unlike the other probe results, this one puts the joined address list before the source
        // label.
        return new TcpResult(CollectionsKt.joinToString(arrayList, ";", "", "", -1, "...", null), type, linkedHashMap, "");
    }

    @Override // probe.ProbeTask
    public String getTaskName() {
        return "TcpProbeTask";
    }
}
