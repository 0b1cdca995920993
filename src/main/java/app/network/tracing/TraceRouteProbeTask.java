/*
 * Traces the route to each address the target resolves to and reports the hops as text. For each
 * address it fills a TracerouteProbe builder from TraceRouteParam and passes those fields straight
 * to the probe's constructor. It then runs the probe and flattens the hop list into one string
 * stored under that address. The reported source label follows resolve_type, as in the other probe
 * tasks.
 */
package app.network.tracing;



import kotlin.collections.CollectionsKt;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.alletec.TracerouteProbe;
import net.galtator.BaseResult;
import net.galtator.TraceRouteParam;
import model.TraceRouteResult;
import app.probe.ProbeTask;
import reply.ProbeResult;

public final class TraceRouteProbeTask extends ProbeTask {
    public TraceRouteProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        if (!(this.param.getParam() instanceof TraceRouteParam)) {
            return new TraceRouteResult("", "", new LinkedHashMap(), "Not TraceRouteParam");
        }
        TraceRouteParam traceRouteParam = (TraceRouteParam) this.param.getParam();
        ProbeTask.ProbeSource source;
        switch (traceRouteParam.getResolve_type()) {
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
        List<InetAddress> hosts = lookupHosts(traceRouteParam.getDns_timeout(), traceRouteParam.getResolve_type(), target, 0);
        if (hosts.isEmpty()) {
            return new TraceRouteResult("", "", new LinkedHashMap(), "Probe inet list is empty");
        }
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (InetAddress inetAddress : hosts) {
            arrayList.add(inetAddress.getHostAddress());
            TracerouteProbe.Builder tracerouteBuilder = new TracerouteProbe.Builder();
            tracerouteBuilder.host = inetAddress.getHostAddress();
            tracerouteBuilder.pingsPerHop = traceRouteParam.getNum_packet_per_hop();
            tracerouteBuilder.timeout = traceRouteParam.getPacket_timeout();
            tracerouteBuilder.maxSilentHops = traceRouteParam.getMax_no_response_hops();
            tracerouteBuilder.ttl = traceRouteParam.getMax_hops();
            String host = tracerouteBuilder.host;
            // The constructor takes the host as a non-null value, so a null here ends the whole
            // task with an exception instead of a result.
            if (host == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // The constructor takes the hop limit (ttl) before the silent-hop limit, while the
            // builder fields are filled in the other order, so the two must not be swapped.
            TracerouteProbe tracerouteProbe = new TracerouteProbe(host, tracerouteBuilder.pingsPerHop, tracerouteBuilder.ttl, tracerouteBuilder.maxSilentHops, tracerouteBuilder.timeout);
            tracerouteProbe.execute();
            StringBuilder sb = new StringBuilder();
            Iterator it = ((ArrayList<ProbeResult>) tracerouteProbe.hops).iterator();
            // Each hop becomes one line, and a hop flagged as the end gets an extra ",arrived
            // target" line while later hops are still written. For hops A then B, with B ending,
            // the text is A, B and ",arrived target", each followed by the line separator.
            while (it.hasNext()) {
                ProbeResult traceHop = (ProbeResult) it.next();
                sb.append(traceHop.toString());
                String newline = System.lineSeparator();
                sb.append(newline);
                if (traceHop.getEnd()) {
                    sb.append(",arrived target");
                    sb.append(newline);
                }
            }
            linkedHashMap.put(inetAddress.getHostAddress(), sb.toString());
        }
        return new TraceRouteResult(type, CollectionsKt.joinToString(arrayList, ";", "", "", -1, "...", null), linkedHashMap, "");
    }

    @Override // probe.ProbeTask
    public String getTaskName() {
        return "TraceRouteProbeTask";
    }
}
