// Stand-in for the Predy SDK's RN module (a vendor library that no registry serves): it holds the
// render-context manager of its RN instance, made once when the first Predy view is created.
package com.dalvario;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public final class PredyNativeModule extends ReactContextBaseJavaModule {
    private volatile ContextManager contextManager;

    public PredyNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PredyNativeModule";
    }

    public synchronized void initContext() {
        if (contextManager == null) {
            contextManager = new ContextManager(getReactApplicationContext());
        }
    }

    public ContextManager getContextManager() {
        return contextManager;
    }
}
