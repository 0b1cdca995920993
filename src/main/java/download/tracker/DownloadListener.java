/*
 * Callbacks for the stages of one download, each receiving its DownloadInfo; DownloadTracker calls
 * onFail and onSuccess.
 */
package download.tracker;

public abstract class DownloadListener {
    public abstract void onRealStart(DownloadInfo downloadInfo);

    public abstract void onFail(DownloadInfo downloadInfo);

    public abstract void onConnected(DownloadInfo downloadInfo);

    public abstract void onSuccess(DownloadInfo downloadInfo);

    public abstract void onStart(DownloadInfo downloadInfo);
}
