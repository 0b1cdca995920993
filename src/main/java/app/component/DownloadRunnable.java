/*
 * Runs one download task: it records the task in the download dao, then makes one HTTP attempt
 * after another until one succeeds or the attempts run out, reporting each status change through
 * TaskManager.dispatch. Every attempt opens a new OkHttpSource, writes the body to the file
 * (appending when the server answers 206) and checks the file's MD5. The task's statusCallback is
 * shared with the manager, which may set PAUSED or CANCELLED; stopped reads it before the run and
 * between buffer reads. A completed or finally failed task is removed from the dao and the manager
 * before its last dispatch.
 */
package app.component;

import app.download2.DownloadDao;
import app.download2.DownloadItem;
import app.download3.DownloadTask;
import app.network3.OkHttpSource;

import com.lorvodex.utils.core.FileMd5Util;

import download.task.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one download on the engine's pool: fetches the task's URL into directory/fileName,
 * dispatching START, CONNECTED, PROGRESS and then COMPLETED or FAILED (or PAUSED / CANCELLED when
 * the manager set them meanwhile). A failed attempt is tried again up to the task's retry limit
 * (progressStep); a given md5 (etag) must match the file.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadTask task = this.task;
        TaskManager manager = TaskManager.getInstance();
        // A task paused or cancelled before it starts never gets a dao row or a START dispatch.
        if (stopped(task, manager)) {
            return;
        }
        DownloadItem item = new DownloadItem();
        item.id = task.hashCode;
        item.group = task.priorityValue;
        item.url = task.taskKey;
        DownloadDao dao = ComponentHolder.instance.getConverter();
        dao.insert(item);
        task.statusCallback = DownloadStatus.START;
        manager.dispatch(task);
        String error = null;
        // Attempts run from 0 to progressStep inclusive, so a progressStep of 2 allows three
        // tries.
        for (int attempt = 0; attempt <= task.progressStep; attempt++) {
            task.retryCount = attempt;
            // Each attempt gets a fresh client whose timeout comes from the task's timeoutLevel.
            OkHttpSource source = new OkHttpSource(ComponentHolder.instance.createOkHttpClient(task.timeoutLevel.getTime()));
            try {
                File file = new File(task.directory, task.fileName);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                source.open(task);
                int code = source.getStatusCode();
                // A status outside 200–299 throws, so the catch below records it and the loop
                // tries again.
                if (code < 200 || code >= 300) {
                    throw new IOException("http " + code + " " + source.getStatusMessage());
                }
                // totalBytes counts what is on disk, downloadedBytes the whole length.
                boolean append = code == 206;
                // A 200 rewrites the file from its first byte; a 206 appends after the totalBytes
                // already on disk.
                if (!append) {
                    task.totalBytes = 0L;
                }
                long length = source.getContentLength();
                // Example: 1000 bytes on disk and a 206 of length 4000 give 5000. An unknown
                // length gives -1, which the success path later replaces with totalBytes.
                task.downloadedBytes = length > 0 ? task.totalBytes + length : -1L;
                task.statusCallback = DownloadStatus.CONNECTED;
                manager.dispatch(task);
                InputStream in = source.openStream();
                try (FileOutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(buffer)) != -1) {
                        // The return leaves the partial file, the dao row and the manager entry in
                        // place; the finally block still closes the source.
                        if (stopped(task, manager)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        task.totalBytes += n;
                        task.statusCallback = DownloadStatus.PROGRESS;
                        manager.dispatch(task);
                    }
                }
                String md5 = task.etag;
                // A null or empty etag skips the check. On a mismatch, the file is deleted and the
                // IOException moves on to the next attempt.
                if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(FileMd5Util.md5(file))) {
                    file.delete();
                    task.totalBytes = 0L;
                    throw new IOException("md5 mismatch");
                }
                if (task.downloadedBytes < 0) {
                    task.downloadedBytes = task.totalBytes;
                }
                dao.remove(task.hashCode);
                manager.remove(task);
                task.statusCallback = DownloadStatus.COMPLETED;
                manager.dispatch(task);
                return;
            } catch (Exception e) {
                // Only the last attempt's message is kept, or the exception's toString when it has
                // no message.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            } finally {
                source.close();
            }
        }
        dao.remove(task.hashCode);
        manager.remove(task);
        // Listeners read the failure text from mimeType.
        task.mimeType = error;
        task.statusCallback = DownloadStatus.FAILED;
        manager.dispatch(task);
    }

    /** A task the manager paused or cancelled stops here; its listeners hear it once. */
    private static boolean stopped(DownloadTask task, TaskManager manager) {
        DownloadStatus status = task.statusCallback;
        // The current status is dispatched once here, so listeners hear PAUSED or CANCELLED.
        if (status == DownloadStatus.PAUSED || status == DownloadStatus.CANCELLED) {
            manager.dispatch(task);
            return true;
        }
        return false;
    }
}
