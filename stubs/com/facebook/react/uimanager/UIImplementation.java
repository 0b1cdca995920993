// Stand-in for React Native's UIImplementation (the engine is not served): holds the operation queue.
package com.facebook.react.uimanager;

public class UIImplementation {
    private final UIViewOperationQueue operationsQueue;

    public UIImplementation(UIViewOperationQueue operationsQueue) {
        this.operationsQueue = operationsQueue;
    }

    public UIViewOperationQueue getUIViewOperationQueue() {
        return operationsQueue;
    }
}
