package download.tracker;

/**
 * DownloadTracker calls onFail and onSuccess only for listeners whose manager matches.
 */
public abstract class DownloadListener {
    public abstract void onCancel(DownloadInfo downloadInfo);

    public abstract void onFail(DownloadInfo downloadInfo);

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onSuccess(DownloadInfo downloadInfo);

    public abstract void onStart(DownloadInfo downloadInfo);
}
