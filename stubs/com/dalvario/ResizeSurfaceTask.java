// Stand-in for the Predy SDK's surface resize (a vendor library; the renderer is native): the
// context keeps its view's new size.
package com.dalvario;

public final class ResizeSurfaceTask implements Runnable {
    public final ContextManager manager;
    public final PredyRNContext context;
    public final int width;
    public final int height;

    public ResizeSurfaceTask(ContextManager manager, PredyRNContext context, int width, int height) {
        this.manager = manager;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        context.width = width;
        context.height = height;
    }
}
