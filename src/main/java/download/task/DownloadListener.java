/*
 * Callbacks for download lifecycle events, each given the affected DownloadTask. onProgress also
 * receives current and total amounts, and onDestroy takes no task.
 */
package download.task;

import app.download3.DownloadTask;

public interface DownloadListener {
    void onRetry(DownloadTask task);

    void onQueued(DownloadTask task);

    void onStart(DownloadTask task);

    void onConnected(DownloadTask task);

    void onProgress(long current, long total, DownloadTask task);

    void onPaused(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onError(DownloadTask task);

    void onFailed(DownloadTask task);

    void onCancelled(DownloadTask task);

    void onDestroy();
}
