/*
 * Per-download snapshot that is passed to DownloadListener callbacks and flattened into tracker
 * events by DownloadTracker.
 */
package download.tracker;

import download2.DownloadManager;
import app.download3.TimeoutLevel;
import unnamed.AppHelpers;

public final class DownloadInfo {
    public java.lang.String title;
    public java.lang.String fileExtension;
    public final java.lang.String url;
    public java.lang.String biz;
    public final float progress;
    public int retryCount;
    public java.lang.String errorMessage;
    public DownloadManager listener;
    public int timeoutLevel;

    public DownloadInfo(float progress, java.lang.String url) {
        this.url = url;
        this.progress = progress;
        this.title = "";
        this.fileExtension = "";
        this.errorMessage = "";
        this.biz = "";
        this.timeoutLevel = TimeoutLevel.DEFAULT_10.ordinal();
    }

    @Override
    public final java.lang.String toString() {
        // Builds "[url  extension  progress  " and passes it to appendStringChar with the title
        // and ']'.
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.url).append("  ").append(this.fileExtension).append("  ").append(this.progress).append("  ");
        return AppHelpers.appendStringChar(sb, this.title, ']');
    }
}
