package app.download;

import java.util.List;

import app.download2.DownloadItem;
import app.download3.DownloadPriority;
import app.task.TaskListener;

public interface DownloadManager {

    boolean enqueue(String url, String destDir, String fileName, TaskListener listener, String category, DownloadPriority priority, boolean allowMeteredNetwork);

    List<DownloadItem> listTasks(String category);

    void pause(String taskId);

    void cancel(String taskId);

    final class DownloadManagerDefaults {
        /**
         * Bit 0x10 replaces the category with an empty string. Bit 0x20 forces DOWNLOAD_NORMAL.
         * Other bits are ignored. Metered network use is always passed as false.
         */
        public static boolean enqueueWithDefaults(DownloadManager manager, String url, String destDir, String fileName, TaskListener listener, String category, DownloadPriority priority, int flags) {
            return manager.enqueue(
                    url,
                    destDir,
                    fileName,
                    listener,
                    ((flags & 0x10) != 0) ? "" : category,
                    ((flags & 0x20) != 0) ? DownloadPriority.DOWNLOAD_NORMAL : priority,
                    false
            );
        }
    }
}
