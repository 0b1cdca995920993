// Stand-in for the Predy SDK's renderer start (a vendor library; the renderer is native): on the JS
// thread, a context with a native runtime marks its renderer made for the OpenGL version asked.
package com.dalvario;

public final class CreateRendererTask implements Runnable {
    public final ContextManager manager;
    public final PredyRNContext context;
    public final String glVersion;

    public CreateRendererTask(ContextManager manager, PredyRNContext context, String glVersion) {
        this.manager = manager;
        this.context = context;
        this.glVersion = glVersion;
    }

    @Override
    public void run() {
        if (manager.isActive && !context.destroyed && context.nativeContext != 0L) {
            context.rendererCreated = true;
        }
    }
}
