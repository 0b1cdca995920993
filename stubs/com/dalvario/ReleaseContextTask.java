// Stand-in for the Predy SDK's context release (a vendor library; the renderer is native): on the JS
// thread, the released view's context leaves its manager.
package com.dalvario;

public final class ReleaseContextTask implements Runnable {
    public final ContextManager manager;
    public final PredyRNContext context;

    public ReleaseContextTask(ContextManager manager, PredyRNContext context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.contexts.remove(context);
        context.rendererCreated = false;
        context.nativeContext = 0L;
    }
}
