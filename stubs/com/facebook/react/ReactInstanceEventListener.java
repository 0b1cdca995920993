// Stand-in for React Native's ReactInstanceEventListener (the engine is not served): told when an
// instance manager's context is ready.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
