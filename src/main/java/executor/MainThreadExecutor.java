/*
 * Runs work on the Android main thread by posting to a Handler bound to the main Looper;
 * removeTask drops a task only while it is still queued.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import app.component.TaskDispatcher;

public final class MainThreadExecutor implements MainExecutor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void removeTask(TaskDispatcher.DispatchTask task) {
       handler.removeCallbacks(task);
    }
}
