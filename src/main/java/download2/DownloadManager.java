/*
 * Accepts download requests by URL, checks preconditions, and hands new work to the shared
 * TaskManager and DownloadDispatcher, while DownloadTaskListener routes later events to
 * per-request callbacks. Callbacks are grouped in callbacksByKey under a hash of the URL and
 * target directory, so several callers of the same download are all notified. taskIdByUrl maps a
 * URL to the task hash that pause, resume and cancel use to find the task in TaskManager.tasks.
 * Tasks carry this manager as cacheInfo, so tracker events reach only the listeners registered for
 * it.
 */
package download2;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorvodex.utils.core.FileCopier;
import com.lorvodex.utils.core.FileMd5Util;
import com.lorvodex.utils.core.NetworkUtils;

import kotlin.text.StringsKt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

import app.component.ComponentHolder;
import app.component.DownloadRunnable;
import app.component.TaskManager;

import app.download2.DownloadItem;

import app.download3.DownloadPriority;
import app.download3.DownloadTask;
import app.download3.TimeoutLevel;

import app.task.TaskListener;

import app.util.UrlUtils;

import download.dispatch.DownloadDispatcher;

import download.util.DownloadKeyUtil;
import download.key.DownloadRecord;

import download.support.DownloadLogger;
import download.support.DownloadTracker;

import download.task.DownloadStatus;

import download.tracker.DownloadInfo;
import download.tracker.DownloadListener;
import download.tracker.LogDispatcher;

import executor.ExecutorHolder;
import executor.RecordCleanupTask;

import tasks.ThreadManager;
import unnamed.AppHelpers;


public final class DownloadManager implements app.download.DownloadManager {
    public static final Object lock;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<TaskListener>> callbacksByKey;
    public final ConcurrentHashMap<String, Integer> taskIdByUrl;
    public final HashSet<String> pendingKeys;
    
    public final DownloadTaskListener listener;
    
    /**
     * Each manager gets its own entries because a fresh WeakReference is created per call and
     * WeakReference compares by identity; enqueue later drops entries whose manager has been
     * collected.
     */
    public DownloadManager(final DownloadLogger downloadLogger, final DownloadTracker downloadTracker) {
        LogDispatcher.listeners.put(new WeakReference<>(this), downloadLogger);
        download.tracker.DownloadTracker.listeners.put(new WeakReference<>(this), downloadTracker);
        this.callbacksByKey = new ConcurrentHashMap<String, CopyOnWriteArrayList<TaskListener>>();
        this.taskIdByUrl = new ConcurrentHashMap<String, Integer>();
        this.pendingKeys = new HashSet<String>();
        this.listener = new DownloadTaskListener(this);
    }
    
    /**
     * Computes the key that DownloadTaskListener uses to find callbacks: the hash of the task's
     * taskKey and directory with an empty third part. It reaches the callbacks stored by enqueue
     * only when these equal the URL and parent directory used there. An empty taskKey gives "",
     * which never matches, because enqueue keys are decimal numbers.
     */
    public static String taskKey(final DownloadTask downloadTask) {
        if (!TextUtils.isEmpty(downloadTask.taskKey)) {
            return String.valueOf(DownloadKeyUtil.computeHashCode(downloadTask.taskKey, downloadTask.directory, ""));
        }
        return "";
    }
    
    @Override
    public boolean enqueue(final String url, final String md5, final String dir, final TaskListener callback, final String filePath, final DownloadPriority downloadPriority, final boolean cancelled) {
        final TimeoutLevel timeoutLevel = TimeoutLevel.DEFAULT_10;
        // A null URL is also reported to the trackers as a failed download before the callback
        // gets its error.
        if (url == null) {
            LogDispatcher.INSTANCE.log("download error,url param is null");
            final DownloadInfo downloadInfo = new DownloadInfo(0.0f, "url is null");
            downloadInfo.listener = this;
            downloadInfo.retryCount = 1013;
            download.tracker.DownloadTracker.reportDownloadFail(downloadInfo, null);
            callback.onError("download error,url param is null");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            LogDispatcher.INSTANCE.log("download error -- url\u5730\u5740\u4e3a\u7a7a");
            callback.onError("the url is null.");
            return false;
        }
        // Anything that is not http(s) is treated as a local path
        if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
            if (AppHelpers.fileExists(url)) {
                callback.onMessage(url);
            }
            else {
                callback.onError("the url is local path, but the path is not exists.");
            }
            return false;
        }
        boolean sdCardAvailable;
        // Requires mounted external storage with more than 10240000 bytes free in FileCopier's SD
        // card directory; any other state rejects the request.
        if (Environment.getExternalStorageState().equals("mounted")) {
            final File sdCardDir = FileCopier.sdCardDir;
            sdCardDir.getFreeSpace();
            sdCardAvailable = sdCardDir.getFreeSpace() > 10240000L;
        }
        else {
            sdCardAvailable = false;
        }
        if (!sdCardAvailable) {
            callback.onError("the SD card is not available.");
            return false;
        }
        // The file name comes from the URL's last path segment, so a URL without one is rejected
        // even when filePath is given.
        if (TextUtils.isEmpty(UrlUtils.lastPathSegment(url))) {
            callback.onError("download error, path is illegal");
            return false;
        }
        final String fileName = UrlUtils.lastPathSegment(url);
        final File file;
        // An explicit filePath takes precedence over dir plus the URL's file name.
        if (filePath != null && filePath.length() != 0) {
            file = new File(filePath);
        }
        else {
            file = new File(dir, fileName);
        }
        // An existing file whose md5 matches (or no md5 given) counts as already downloaded
        boolean finished;
        try {
            // md5 is compared case-insensitively; a null or empty md5 accepts any existing file
            // without hashing it.
            if (file.exists() && ((md5 == null || md5.length() == 0) || (md5.length() > 0 && StringsKt.equals(FileMd5Util.md5(file), md5, true)))) {
                callback.onMessage(file.getAbsolutePath());
                // Clears any callbacks and pending key left for this URL and directory.
                this.callbacksByKey.remove(String.valueOf(DownloadKeyUtil.computeHashCode(url, dir, "")));
                this.removeTask(url, dir);
                LogDispatcher.INSTANCE.log("download already finish -- fileId : " + fileName);
                finished = true;
            }
            else {
                finished = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            finished = false;
        }
        if (finished) {
            return false;
        }
        if (!NetworkUtils.isConnected()) {
            callback.onError("download error, broken network");
            return false;
        }
        final String name;
        if (filePath != null && filePath.length() != 0) {
            name = new File(filePath).getName();
        }
        else {
            name = UrlUtils.lastPathSegment(url);
        }
        // Resolves the same target as file above; its parent directory, not dir, becomes the key
        // and the task directory, so with filePath set the key follows filePath's folder.
        final File file2;
        if (filePath != null && filePath.length() != 0) {
            file2 = new File(filePath);
        }
        else {
            file2 = new File(dir, name);
        }
        final int priority = downloadPriority.getPriority();
        final String parent = file2.getParent();
        // With no filePath the parent is dir, so this key equals what removeTask(url, dir) clears;
        // a path without a parent uses "" as the directory.
        final String key = String.valueOf(DownloadKeyUtil.computeHashCode(url, parent == null ? "" : parent, ""));
        CopyOnWriteArrayList<TaskListener> value;
        // computeIfAbsent creates the list at most once even under concurrent enqueues, so all
        // callbacks for one key share a single list.
        if ((value = this.callbacksByKey.get(key)) == null) {
            value = this.callbacksByKey.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        }
        final LogDispatcher logger = LogDispatcher.INSTANCE;
        logger.log("url: " + url + ", add callbacklist to map");
        // The callback is added even when the task turns out to be running already, so a duplicate
        // request joins the existing download's notifications.
        value.add(callback);
        this.callbacksByKey.put(key, value);
        final DownloadTask.Builder builder = new DownloadTask.Builder(url, file2.getParent(), name);
        builder.baseNameOverride = "resource_download_tag";
        builder.priorityValue = priority;
        builder.cancelledFlag = cancelled;
        // cacheInfo is what DownloadTaskListener and the tracker loops compare against, so only
        // this manager's listeners get this task's events.
        builder.cacheInfo = this;
        builder.tagText = md5;
        builder.refererText = "";
        builder.timeoutLevel = timeoutLevel;
        builder.retryLimit = 3;
        builder.enabledFlag = true;
        builder.extra = null;
        final DownloadTask downloadTask = new DownloadTask(builder);
        // The task's identity hash covers taskKey, directory and fileName; both TaskManager.tasks
        // and taskIdByUrl use it.
        downloadTask.hashCode = DownloadKeyUtil.computeHashCode(downloadTask.taskKey, downloadTask.directory, downloadTask.fileName);
        final TaskManager taskManager = TaskManager.getInstance();
        final Integer hashcode = downloadTask.hashCode;
        boolean downloading;
        // The lookup holds the TaskManager monitor; a matching task only has its state set to the
        // next value of taskCounter, and nothing new is submitted.
        synchronized (taskManager) {
            final DownloadTask existing = (DownloadTask) taskManager.tasks.get(hashcode);
            if (existing != null) {
                existing.state = taskManager.taskCounter.incrementAndGet();
                downloading = true;
            }
            else {
                downloading = false;
            }
        }
        if (downloading) {
            logger.log("the " + url + " is downloading");
        }
        else {
            final DownloadDispatcher dispatcher = DownloadDispatcher.Holder.INSTANCE;
            // getAndIncrement returns the count before adding, so only the step from zero pending
            // downloads sends message 1 and stamps startTime. For example, two enqueues see 0 and
            // then 1, so only the first sends. DownloadTaskListener sends message 2 when its
            // decrement reaches zero.
            if (dispatcher.pendingCount.getAndIncrement() == 0) {
                dispatcher.handler.sendEmptyMessage(1);
                dispatcher.startTime = SystemClock.elapsedRealtime();
            }
            final ConcurrentHashMap<String, Integer> taskIds = this.taskIdByUrl;
            // Set before the task is submitted, so events from the start of the run reach
            // DownloadTaskListener.
            downloadTask.listener = this.listener;
            downloadTask.hashCode = DownloadKeyUtil.computeHashCode(downloadTask.taskKey, downloadTask.directory, downloadTask.fileName);
            TaskManager.getInstance().enqueue(downloadTask);
            TaskManager.getInstance().dispatch(downloadTask);
            // pause, resume and cancel find the task through this URL entry.
            taskIds.put(url, downloadTask.hashCode);
            final DownloadInfo downloadInfo = download.tracker.DownloadTracker.toDownloadInfo(downloadTask);
            downloadTask.startTime = System.currentTimeMillis();
            final ConcurrentHashMap<WeakReference<DownloadManager>, DownloadListener> listeners = download.tracker.DownloadTracker.listeners;
            // A ConcurrentHashMap entry set can be iterated while entries are removed without
            // throwing.
            for (final Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry : listeners.entrySet()) {
                if (Intrinsics.areEqual(downloadTask.cacheInfo, entry.getKey().get())) {
                    entry.getValue().onStart(downloadInfo);
                    continue;
                }
                // Drop listeners whose manager is gone
                if (entry.getKey().get() == null) {
                    listeners.remove(entry.getKey());
                }
            }
            download.tracker.DownloadTracker.reportDownloadEvent$default(download.tracker.DownloadTracker.INSTANCE, downloadInfo, "download_start", downloadTask, 4);
            final String parent2 = file2.getParent();
            // This pending key has the same form as the callback key computed above.
            this.pendingKeys.add(String.valueOf(DownloadKeyUtil.computeHashCode(url, parent2 == null ? "" : parent2, "")));
        }
        return true;
    }
    
    /**
     * Delegates to the shared converter; this manager's own maps are not consulted.
     */
    @Override
    public List<DownloadItem> listTasks(final String s) {
        return ComponentHolder.instance.getConverter().listDownloads(s);
    }
    
    /**
     * Acts only on http(s) URLs that have a known task id and ignores anything else without
     * reporting. Pausing only sets the task's status, and a task that is already paused is left as
     * it is.
     */
    @Override
    public void pause(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
            return;
        }
        final Integer taskId = this.taskIdByUrl.get(url);
        if (taskId == null) {
            return;
        }
        final int intValue = taskId;
        final DownloadTask downloadTask = (DownloadTask) TaskManager.getInstance().tasks.get(intValue);
        if (downloadTask != null) {
            final DownloadStatus status = downloadTask.statusCallback;
            final DownloadStatus paused = DownloadStatus.PAUSED;
            if (status != paused) {
                downloadTask.statusCallback = paused;
            }
        }
    }
    
    @Override
    public void resume(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
            return;
        }
        final Integer taskId = this.taskIdByUrl.get(url);
        if (taskId == null) {
            return;
        }
        final int intValue = taskId;
        final DownloadTask downloadTask = (DownloadTask) TaskManager.getInstance().tasks.get(intValue);
        // A task in PROGRESS is left running; any other status, PAUSED included, is reset to
        // QUEUED and the task is run again on the shared task executor.
        if (downloadTask != null && downloadTask.statusCallback != DownloadStatus.PROGRESS) {
            downloadTask.statusCallback = DownloadStatus.QUEUED;
            ((ExecutorService) ExecutorHolder.getInstance().pool.taskExecutor).execute(new DownloadRunnable(downloadTask));
        }
    }
    
    @Override
    public void cancel(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
            return;
        }
        final Integer n = this.taskIdByUrl.get(url);
        // An unknown URL looks up id 0; when no task is found, the directory falls back to "".
        final int intValue = (n == null) ? 0 : n;
        final DownloadTask downloadTask = (DownloadTask) TaskManager.getInstance().tasks.get(intValue);
        String directory;
        if (downloadTask != null) {
            directory = downloadTask.directory;
        }
        else {
            directory = null;
        }
        if (directory == null) {
            directory = "";
        }
        // Removes the pending key built from the URL and the task's directory, without the file
        // name.
        this.removeTask(url, directory);
        final Integer removedTaskId = this.removeTaskId(url);
        if (removedTaskId != null) {
            final int taskId = removedTaskId;
            this.pendingKeys.remove(String.valueOf(taskId));
            final TaskManager taskManager = TaskManager.getInstance();
            final DownloadTask task = (DownloadTask) taskManager.tasks.get(taskId);
            if (task != null) {
                final DownloadStatus previous = task.statusCallback;
                // Marks the task CANCELLED and drops it from TaskManager.tasks, so later calls for
                // this hash find nothing.
                task.statusCallback = DownloadStatus.CANCELLED;
                taskManager.tasks.remove(Integer.valueOf(task.hashCode));
                // A paused task is not running, so its stored record is cleaned up here
                if (previous == DownloadStatus.PAUSED) {
                    // Then the task's DownloadRecord, built from its hash and its directory and
                    // file path, is handed to a RecordCleanupTask on an IO thread.
                    taskManager.dispatch(task);
                    final String path = DownloadKeyUtil.buildPath(task.directory, task.fileName);
                    final int hashcode = task.hashCode;
                    ExecutorHolder.getInstance().pool.getClass();
                    final DownloadRecord record = new DownloadRecord(hashcode, path);
                    ThreadManager.executeIo(new RecordCleanupTask(record));
                }
            }
        }
    }
    
    /**
     * Clears only the pending key; callbacks and task ids stay in place. The key uses url and dir
     * with an empty third part, the same form enqueue stores.
     */
    public final void removeTask(final String url, final String dir) {
        this.pendingKeys.remove(String.valueOf(DownloadKeyUtil.computeHashCode(url, dir, "")));
    }
    
    /**
     * Returns the removed task id, or null when the URL had none or the removal threw; in the
     * second case the error is logged.
     */
    public final Integer removeTaskId(final String url) {
        try {
            return (Integer) TypeIntrinsics.asMutableMap(this.taskIdByUrl).remove(url);
        }
        catch (Exception ex) {
            LogDispatcher.INSTANCE.log("safetyRemoveDownloadTask error: " + ex.getMessage());
            return null;
        }
    }
    
    static {
        lock = new Object();
    }
}
