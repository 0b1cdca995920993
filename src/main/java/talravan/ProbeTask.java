/*
 * Runs one network probe as a pool task. It picks the probe runner by probe type and adds the
 * probe's JSON to a report shared with other tasks. It then counts down a latch so that a waiting
 * thread can tell when the probes have reported.
 */
package talravan;

import com.google.gson.JsonObject;

import app.network.tracing.DnsProbeTask;
import app.network.tracing.ErrorProbeTask;
import app.network.tracing.HttpProbeTask;
import app.network.tracing.PingProbeTask;
import app.network.tracing.TcpProbeTask;
import app.network.tracing.TraceRouteProbeTask;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import task.RunnableTask;
import app.threading.ThreadPriority;

public final class ProbeTask extends RunnableTask {
    public final probe2.ProbeTask probe;
    public final probe2.ProbeReport report;
    public final CountDownLatch latch;

    public ProbeTask(probe2.ProbeTask probe, probe2.ProbeReport report, CountDownLatch latch, String name) {
        super(name, ThreadPriority.NORMAL);
        this.probe = probe;
        this.report = report;
        this.latch = latch;
    }

    @Override
    public final void execute() {
        // The UNKNOWN type goes to ErrorProbeTask, so it still produces a report entry.
        switch (probe.getProbeType()) {
            case HTTP_PROBE:
                new HttpProbeTask(probe).runProbe();
                break;
            case DNS_PROBE:
                new DnsProbeTask(probe).runProbe();
                break;
            case TCP_PROBE:
                new TcpProbeTask(probe).runProbe();
                break;
            case PING_PROBE:
                new PingProbeTask(probe).runProbe();
                break;
            case TRACEROUTE_PROBE:
                new TraceRouteProbeTask(probe).runProbe();
                break;
            case UNKNOWN:
                new ErrorProbeTask(probe).runProbe();
                break;
        }

        ArrayList<JsonObject> reports = report.getReports();
        probe2.ProbeReport reportRef = report;
        probe2.ProbeTask probeRef = probe;
        // Several tasks may add to the same list at once, so the add is done while holding the
        // list's lock.
        synchronized (reports) {
            reportRef.getReports().add(probeRef.toJsonString());
        }

        // Counted down once per task and only after the report is added, so a waiter always sees
        // this probe's entry.
        latch.countDown();
    }
}
