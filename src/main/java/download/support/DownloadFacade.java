package download.support;

import app.download.DownloadManager;
import app.download2.DownloadItem;
import app.download3.DownloadPriority;
import app.task.TaskListener;

import java.util.List;

/**
 * Forwards every call to one shared download2.DownloadManager.
 */
public final class DownloadFacade implements DownloadManager {
    public static final DownloadFacade INSTANCE = new DownloadFacade();
    /**
     * Static and created at class load with the logger and tracker above. All callers, including
     * INSTANCE, share this one manager and its tracker state.
     */
    public static final download2.DownloadManager manager =
            new download2.DownloadManager(new DownloadLogger(), new DownloadTracker());

    @Override
    public boolean enqueue(String url, String file, String type, TaskListener listener, String uniqueKey, DownloadPriority priority, boolean backgroundOnly) {
        return manager.enqueue(url, file, type, listener, uniqueKey, priority, backgroundOnly);
    }

    @Override
    public void pause(String url) {
        manager.pause(url);
    }

    @Override
    public List<DownloadItem> listTasks(String url) {
        return manager.listTasks(url);
    }

    @Override
    public void cancel(String url) {
        manager.cancel(url);
    }

    public void remove(String url) {
        manager.removeTaskId(url);
    }
}
