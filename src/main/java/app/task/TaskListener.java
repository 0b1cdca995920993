/*
 * Lifecycle callbacks for a task; onProgress reports progress out of total.
 */
package app.task;

public interface TaskListener {
    void onCancel();

    void onComplete();

    void onError(String str);

    void onMessage(String str);

    void onPause();

    void onProgress(long progress, long total);

    void onRetry();

    void onStart();
}
