/*
 * Pings a target and reports the raw output of each run. When nativePing is set, the target text
 * itself is pinged once without being resolved. Otherwise the target is resolved through
 * lookupHosts and each returned address is pinged in turn. Outputs are keyed by address in
 * insertion order, and the addresses are also joined with semicolons.
 */
package app.network.tracing;

import kotlin.collections.CollectionsKt;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.alletec.PingProbe;
import net.galtator.BaseResult;
import net.galtator.PingParam;
import net.galtator.PingResult;
import app.probe.ProbeTask;

public final class PingProbeTask extends ProbeTask {
    public PingProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        if (!(this.param.getParam() instanceof PingParam)) {
            return new PingResult("", false, "", new LinkedHashMap(), "Not PingParam");
        }
        PingParam pingParam = (PingParam) this.param.getParam();
        ProbeTask.ProbeSource source;
        // resolve_type 1 to 4 picks Pooled, Config, LOCAL_DNS or HTTP_DNS as the reported source
        // label; any other value reports Default.
        switch (pingParam.getResolve_type()) {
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
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (pingParam.getNativePing()) {
            arrayList.add(this.param.getTarget());
            PingProbe targetProbe = pingHost(this.param.getTarget(), pingParam);
            targetProbe.execute();
            linkedHashMap.put(this.param.getTarget(), targetProbe.output.toString());
            // The boolean records whether the native path was taken; here it is true and the
            // address list holds only the target text.
            return new PingResult(type, true, CollectionsKt.joinToString(arrayList, ";", "", "", -1, "...", null), linkedHashMap, "");
        }
        String target = this.param.getTarget();
        List<InetAddress> hosts = lookupHosts(pingParam.getDns_timeout(), pingParam.getResolve_type(), target, 0);
        if (hosts.isEmpty()) {
            // An empty lookup reports no source label, instead of the one computed above.
            return new PingResult("", false, "", new LinkedHashMap(), "Probe inet list is empty");
        }
        for (InetAddress inetAddress : hosts) {
            arrayList.add(inetAddress.getHostAddress());
            PingProbe hostProbe = pingHost(inetAddress.getHostAddress(), pingParam);
            hostProbe.execute();
            String string = hostProbe.output.toString();
            // If the lookup returns the same address twice, both copies appear in the joined list,
            // but the map keeps one entry holding the later run's output.
            linkedHashMap.put(inetAddress.getHostAddress(), string);
        }
        return new PingResult(type, false, CollectionsKt.joinToString(arrayList, ";", "", "", -1, "...", null), linkedHashMap, "");
    }

    public final PingProbe pingHost(String host, PingParam pingParam) {
        PingProbe probe;
        PingProbe.PingProbeBuilder builder = new PingProbe.PingProbeBuilder();
        builder.interval = pingParam.getRound_interval();
        builder.packetSize = pingParam.getPacket_size();
        builder.count = pingParam.getPacket_count();
        builder.host = host;
        // A deadline is set only for a positive task timeout: a timeout of 5 gives a deadline of
        // 5, while 0 leaves the builder without one.
        if (this.param.getTimeout() > 0) {
            builder.deadline = Integer.valueOf(this.param.getTimeout());
            probe = builder.build();
        } else {
            probe = builder.build();
        }
        return probe;
    }

    @Override // probe.ProbeTask
    public String getTaskName() {
        return "PingProbeTask";
    }
}
