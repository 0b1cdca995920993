/*
 * Runnable that calls a stored Function0. Type 0 calls it directly; any other type first logs a
 * fixed message and then calls it.
 */
package app.network5;

import app.log.AppLogger;
import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final int type;
    public final Function0 task;
    public InvokeRunnable(int type, Function0 task) {
        this.type = type;
        this.task = task;
    }
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Whatever invoke returns is discarded.
                this.task.invoke();
                break;
            default:
                AppLogger.info("ReactContainerHelper", "hammer-app解压完毕，回调创建RN View");
                this.task.invoke();
                break;
        }
    }
}
