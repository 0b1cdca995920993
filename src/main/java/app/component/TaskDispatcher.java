/*
 * Routes a download task's current status to the matching callback on its listener. DispatchTask
 * wraps one task as a Runnable that first marks itself started and then calls the static dispatch.
 * The tasks map holds DispatchTask entries keyed by a Long. dispatch reads the listener, status,
 * error code and byte counts at the moment it runs. A DispatchTask run later therefore reports the
 * task's state at that time, not at the time it was wrapped.
 */
package app.component;

import download.task.DownloadListener;
import app.download3.DownloadTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher {
    /**
     * Concurrent map, so several threads can add or remove entries without outside locking.
     */
    public final ConcurrentHashMap<Long, DispatchTask> tasks = new ConcurrentHashMap<>();

    /**
     * Returns at once when the task has no listener. Each case returns right after its call, so
     * one listener method runs per dispatch; TASK_ERROR is the only case that can add a second
     * call. Statuses without a case fall to default and do nothing.
     */
    public static void dispatch(DownloadTask task) {
        DownloadListener listener = task.listener;
        if (listener == null) {
            return;
        }
        // Each status calls the listener method of its name (the decompiled enum switch map had
        // put the case labels in another order).
        switch (task.statusCallback) {
            case TASK_ERROR: {
                listener.onError(task);
                // For TASK_ERROR, onDestroy follows the first call only when errorCode is above zero.
                // At zero or below it stops after one call.
                if (task.errorCode > 0) {
                    listener.onDestroy();
                    return;
                }
                return;
            }
            case CONNECTED: {
                listener.onConnected(task);
                return;
            }
            case CANCELLED: {
                listener.onCancelled(task);
                return;
            }
            case TASK_SUC: {
                listener.onRetry(task);
                return;
            }
            case PROGRESS: {
                // Total comes before downloaded: a 1000-byte download at 250 bytes gives
                // onProgress(1000, 250, task).
                listener.onProgress(task.totalBytes, task.downloadedBytes, task);
                return;
            }
            case START: {
                listener.onStart(task);
                return;
            }
            case COMPLETED: {
                listener.onCompleted(task);
                return;
            }
            case PAUSED: {
                listener.onPaused(task);
                return;
            }
            case QUEUED: {
                listener.onQueued(task);
                return;
            }
            case FAILED: {
                listener.onFailed(task);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to its enclosing
     * TaskDispatcher.
     */
    public final class DispatchTask
    implements Runnable {
        public final DownloadTask task;
        /**
         * Set to true as soon as run begins and before the listener is called, so it reads true
         * even if the callback throws.
         */
        public final AtomicBoolean started;

        public DispatchTask(DownloadTask task) {
            this.task = task;
            this.started = new AtomicBoolean(false);
        }

        @Override
        public final void run() {
            this.started.set(true);
            TaskDispatcher.dispatch(this.task);
        }
    }
}
