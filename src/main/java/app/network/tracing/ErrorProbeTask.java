package app.network.tracing;

import net.galtator.BaseResult;
import app.probe.ProbeTask;

/**
 * Runs no probe; it only reports the task name with the configured probe's name.
 */
public final class ErrorProbeTask extends ProbeTask {
    public ErrorProbeTask(probe2.ProbeTask config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        return new BaseResult("ErrorProbeTask(" + this.param.getProbeName() + ")");
    }
}
