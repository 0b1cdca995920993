/*
 * Runs one HTTP probe against the recovery URL and decides whether the network counts as
 * recovered. It builds a ProbeTask from NetRecoverManager's URL and config timeout, runs it
 * through HttpProbeTask, clears the shared probeRunning flag and measures the elapsed time. A
 * status code from 100 to 599 that arrives within the config's recoverable call duration triggers
 * notifyNetRecover with the source "probe".
 */
package netstatus;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorvodex.net.statusv2.NetRecoverConfig;

import app.network.tracing.HttpProbeTask;
import app.log.AppLogger;
import probe2.ProbeTask;
import net.galtator.HttpResult;
import task.RunnableTask;

public final class NetRecoverProbeTask extends RunnableTask {
    public NetRecoverProbeTask() {
        super("net_recover_probe", app.threading.ThreadPriority.NORMAL);
    }

    @Override
    public final void execute() {
        ProbeTask.Builder builder = new ProbeTask.Builder().name("http").tag("xhsUrl").source("net_recover_probe");
        NetRecoverManager manager = NetRecoverManager.INSTANCE;
        ProbeTask.Builder targetBuilder = builder.target(NetRecoverManager.getProbeUrl());
        NetRecoverConfig config = NetRecoverManager.config;
        // The long probe timeout is narrowed to int for the overall timeout; below, the same value
        // is also sent as the connect, read and write timeouts.
        ProbeTask.Builder typedBuilder = targetBuilder.timeOut((int) config.getProbeTimeout()).type(0);
        JsonObject params = new JsonObject();
        params.add("connect_timeout", new JsonPrimitive(Long.valueOf(config.getProbeTimeout())));
        params.add("read_timeout", new JsonPrimitive(Long.valueOf(config.getProbeTimeout())));
        params.add("write_timeout", new JsonPrimitive(Long.valueOf(config.getProbeTimeout())));
        ProbeTask probeTask = typedBuilder.param(params).build();
        HttpProbeTask httpTask = new HttpProbeTask(probeTask);
        long startTime = System.currentTimeMillis();
        HttpResult probeResult = (HttpResult) httpTask.createResult();
        // probeRunning is cleared as soon as a result exists, before the result is judged.
        NetRecoverManager.probeRunning.set(false);
        long cost = System.currentTimeMillis() - startTime;
        StringBuilder sb = new StringBuilder();
        sb.append("onProbe end，cost : ");
        sb.append(cost);
        sb.append(", errorCode：");
        sb.append(probeResult.getStatus_code());
        sb.append(", result, ");
        sb.append(probeResult);
        AppLogger.info("NetRecoverCbMgr", sb.toString());
        // A missing status code skips the recovery check entirely.
        if (probeResult.getStatus_code() != null) {
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(100, 599);
            int code = probeResult.getStatus_code();
            // Any HTTP status counts, including errors. For example, with a 500 ms allowance, a
            // 503 that returns in 200 ms counts as recovered, but a 200 that takes 800 ms does
            // not. range.getLast() is 599.
            if (100 <= code && code <= range.getLast() && cost <= config.getCallDurationCanRecover()) {
                NetRecoverManager.notifyNetRecover("probe");
                throw null;
            }
        }
        config.getProbeInterval();
        throw null;
    }
}
