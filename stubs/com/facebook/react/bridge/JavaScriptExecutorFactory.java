// Stand-in for React Native's JavaScriptExecutorFactory (the engine is not served).
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
    JavaScriptExecutor create() throws Exception;

    void startSamplingProfiler();

    void stopSamplingProfiler(String filename);
}
