package crossplatform;

import app.threading.ThreadPriority;

import app.download.DownloadManager;
import app.log.AppLogger;
import app.threadpool.PoolTask;
import task.RunnableTask;

import java.util.Map;

public final class NetChangeResumeTask extends RunnableTask {

    public NetChangeResumeTask() {
        super("netChange", ThreadPriority.NORMAL);
    }

    /**
     * Resumes every id in downloadingTasks regardless of its Boolean value, and skips entries
     * while downloader is null.
     */
    @Override
    public final void execute() {
        DownloadBridge bridge = DownloadBridge.instance;
        AppLogger.debug("DownloadBridge", "resume all");
        for (Map.Entry<String, Boolean> entry : DownloadBridge.downloadingTasks.entrySet()) {
            DownloadManager downloader = DownloadBridge.downloader;
            if (downloader != null) {
                downloader.resume(entry.getKey());
            }
        }
        // The future stored in pendingResumeTask wraps this task, so clearing it marks that nothing
        // is pending, unless a newer task has been stored in the meantime.
        Object pending = DownloadBridge.pendingResumeTask;
        if (pending instanceof PoolTask && ((PoolTask<?>) pending).owner == this) {
            DownloadBridge.pendingResumeTask = null;
        }
    }
}
