/*
 * Supplies React Native with Hermes executors, and starts and stops the Hermes sampling profiler.
 * mJitEnabled is public and is read on each create, so changing it affects only executors created
 * afterwards.
 */
package hermes;

import com.facebook.hermes.instrumentation.HermesSamplingProfiler;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public final class HermesExecutorFactory implements JavaScriptExecutorFactory {
    public boolean mJitEnabled = true;

    @Override
    public final JavaScriptExecutor create() {
        return new HermesExecutor(mJitEnabled, "");
    }

    @Override
    public final void startSamplingProfiler() {
        HermesSamplingProfiler.enable();
    }

    @Override
    public final void stopSamplingProfiler(String outputFile) {
        // The sampled trace is written out before sampling is turned off.
        HermesSamplingProfiler.dumpSampledTraceToFile(outputFile);
        HermesSamplingProfiler.disable();
    }

    @Override
    public final String toString() {
        return "JSIExecutor+HermesRuntime";
    }
}
