package app.network.tracing;

import config.ProbeConfig;
import net.galtator.BaseResult;
import probe.ProbeTask;

/**
 * Runs no probe; it only reports the task name with the configured probe type.
 */
public final class ErrorProbeTask extends ProbeTask {
    public ErrorProbeTask(ProbeConfig config) {
        super(config);
    }

    @Override // probe.ProbeTask
    public BaseResult createResult() {
        return new BaseResult("ErrorProbeTask(" + this.param.getProbeType().getType() + ")");
    }
}
