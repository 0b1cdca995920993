// Stand-in for React Native's NativeViewHierarchyManager (the engine is not served): the native
// views by their React tag, and the fork's LCP monitor over them. The stand-in engine renders no
// views, so no tag resolves and there is no monitor.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.monitor.ILCPMonitor;

public class NativeViewHierarchyManager {

    public View resolveView(int tag) {
        throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
    }

    public ILCPMonitor getLCPMonitor() {
        return null;
    }

    public static class IllegalViewOperationException extends RuntimeException {
        public IllegalViewOperationException(String message) {
            super(message);
        }
    }
}
