package download.listener;

import app.download3.DownloadTask;
import download.task.DownloadListener;

/**
 * A download manager's listener: turns the task's stage callbacks (one for each status that
 * TaskDispatcher dispatches) into the manager's events. onStart, onError and onProgress are the
 * stage callbacks' own.
 */
public abstract class DownloadListenerBase implements DownloadListener {

    public abstract void onSuccess(DownloadTask task);

    public abstract void onPause(DownloadTask task);

    public abstract void onRealStart(DownloadTask task);

    public abstract void onComplete(DownloadTask task);

    public abstract void onFinished(DownloadTask task);

    public abstract void onFail(DownloadTask task);

    public abstract void onCancel(DownloadTask task);

    @Override
    public void onRetry(DownloadTask task) {
        onComplete(task);
    }

    @Override
    public void onQueued(DownloadTask task) {
    }

    @Override
    public void onConnected(DownloadTask task) {
        onRealStart(task);
    }

    @Override
    public void onPaused(DownloadTask task) {
        onPause(task);
    }

    /** The file is in place: its callbacks hear onComplete, then get the file's path. */
    @Override
    public void onCompleted(DownloadTask task) {
        onFinished(task);
        onSuccess(task);
    }

    @Override
    public void onFailed(DownloadTask task) {
        onFail(task);
    }

    @Override
    public void onCancelled(DownloadTask task) {
        onCancel(task);
    }

    @Override
    public void onDestroy() {
    }
}
