// Stand-in for React Native's ExceptionsManagerModule with the fork's listener (the engine is not
// served): the native module "ExceptionsManager" that JS reports its errors to; the fork hands
// each one to the listener the host set.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.infra.ReciveExceptionListener;

public class ExceptionsManagerModule implements NativeModule {
    private ReciveExceptionListener listener;

    @Override
    public String getName() {
        return "ExceptionsManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }

    public void setListener(ReciveExceptionListener listener) {
        this.listener = listener;
    }
}
