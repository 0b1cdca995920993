// Stand-in for the Predy SDK's render resume (a vendor library; the renderer is native): the
// manager's live contexts run again once a surface is back.
package com.dalvario;

public final class ResumeRenderTask implements Runnable {
    public final ContextManager manager;

    public ResumeRenderTask(ContextManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (PredyRNContext context : manager.contexts) {
            if (!context.destroyed && context.surface != null) {
                context.running = true;
            }
        }
    }
}
