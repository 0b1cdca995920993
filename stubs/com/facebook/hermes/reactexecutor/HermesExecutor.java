// Stand-in for Hermes' React Native executor (the Hermes engine is native and not served): the
// executor an instance would run its bundle on; the stand-in engine runs no JS.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutor;

public class HermesExecutor extends JavaScriptExecutor {
    private final boolean enableJIT;
    private final String debuggerName;

    public HermesExecutor(boolean enableJIT, String debuggerName) {
        this.enableJIT = enableJIT;
        this.debuggerName = debuggerName;
    }

    @Override
    public String getName() {
        return "HermesExecutor" + (enableJIT ? "+JIT" : "") + (debuggerName.isEmpty() ? "" : "(" + debuggerName + ")");
    }
}
