/*
 * Receives lifecycle events of tasks submitted by DownloadManager and turns them into calls on the
 * callbacks in the manager's callbacksByKey, reports to DownloadTracker and its per-manager
 * listeners, and sends metrics. Callback lists are found with DownloadManager.taskKey. onSuccess,
 * onFail and onCancel remove the list so each callback hears the outcome once, while onPause,
 * onRealStart, onFinished and onProgress leave it in place. Those three also decrement the
 * dispatcher's pendingCount that enqueue increments, sending message 2 when it reaches zero.
 * Success, error, fail, complete and cancel all clear the task id and pending key for the task's
 * taskKey and directory.
 */
package download2;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.download3.DownloadTask;

import app.metrics2.NetworkMetricsReporter;

import app.task.TaskListener;

import download.dispatch.DownloadDispatcher;

import download.listener.DownloadListenerBase;

import download.tracker.DownloadTracker;
import download.tracker.DownloadInfo;
import download.tracker.DownloadListener;

public final class DownloadTaskListener extends DownloadListenerBase {

    public final DownloadManager manager;

    public DownloadTaskListener(final DownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onSuccess(final DownloadTask downloadTask) {
        // Because the list is removed rather than read, a second onSuccess or a later onFail finds
        // no callbacks.
        List<TaskListener> list = manager.callbacksByKey.remove(DownloadManager.taskKey(downloadTask));
        if (list != null) {
            Iterator<TaskListener> iterator = list.iterator();
            while(iterator.hasNext()) {
                TaskListener callback = iterator.next();
                callback.onMessage(downloadTask.getFilePath());
            }
        }


        DownloadTracker cacheReport = DownloadTracker.INSTANCE;
        cacheReport.reportDownloadSuccess(downloadTask);

        // taskKey is passed where DownloadManager uses the URL, so these clear the taskIdByUrl and
        // pending entries only when taskKey holds that URL.
        manager.removeTaskId(downloadTask.taskKey);
        manager.removeTask(downloadTask.taskKey, downloadTask.directory);

        DownloadDispatcher dispatcher = DownloadDispatcher.Holder.INSTANCE;
        // Pairs with the getAndIncrement in DownloadManager.enqueue; with two downloads pending,
        // the first success leaves 1, and the second reaches 0 and sends message 2.
        int count = dispatcher.pendingCount.decrementAndGet();
        if (count == 0) {
            dispatcher.handler.sendEmptyMessage(2);
        }
        NetworkMetricsReporter.report(downloadTask);
    }

    @Override
    public final void onError(final DownloadTask downloadTask) {
        this.manager.getClass();

        DownloadInfo downloadInfo = new DownloadInfo(0.0f, downloadTask.taskKey);
        downloadInfo.listener = this.manager;
        downloadInfo.retryCount = downloadTask.retryCount;
        // The tracker's errorMessage comes from the task's mimeType field, or "" when it is null.
        downloadInfo.errorMessage = downloadTask.mimeType == null ? "" : downloadTask.mimeType;
        // The task's url field is used as the extension when it is set; otherwise MimeTypeMap
        // derives one from the taskKey.
        downloadInfo.fileExtension = downloadTask.url == null
                ? MimeTypeMap.getFileExtensionFromUrl(downloadTask.taskKey) : downloadTask.url;
        downloadInfo.biz = downloadTask.referer;
        downloadInfo.timeoutLevel = downloadTask.timeoutLevel.ordinal();
        DownloadTracker.reportDownloadFail(downloadInfo, downloadTask);

        manager.removeTaskId(downloadTask.taskKey);
        manager.removeTask(downloadTask.taskKey, downloadTask.directory);


        NetworkMetricsReporter.report(downloadTask);
    }

    @Override
    public final void onStart(final DownloadTask downloadTask) {

        DownloadInfo downloadInfo = DownloadTracker.toDownloadInfo(downloadTask);

        Iterator<Map.Entry<WeakReference<DownloadManager>, DownloadListener>> iterator = DownloadTracker.listeners.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry = iterator.next();
            if (Intrinsics.areEqual(downloadTask.cacheInfo, entry.getKey().get())) {
                entry.getValue().onConnected(downloadInfo);
            }
        }

        manager.getClass();
    }

    @Override
    public final void onPause(final DownloadTask downloadTask) {
        List callbacks = this.manager.callbacksByKey.get(DownloadManager.taskKey(downloadTask));
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((TaskListener) iterator.next()).onPause();
            }
        }
        return;
    }

    @Override
    public final void onRealStart(final DownloadTask downloadTask) {

        List list = this.manager.callbacksByKey.get(DownloadManager.taskKey(downloadTask));
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((TaskListener)iterator.next()).onStart();
            }
        }

        final DownloadInfo toDownloadInfo = DownloadTracker.toDownloadInfo(downloadTask);

        final Iterator<Map.Entry<WeakReference<DownloadManager>, DownloadListener>> iterator2 = DownloadTracker.listeners.entrySet().iterator();

        while(iterator2.hasNext()) {

            final Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry = iterator2.next();
            if (Intrinsics.areEqual(downloadTask.cacheInfo, entry.getKey().get())) {
                entry.getValue().onRealStart(toDownloadInfo);
            }
        }
        DownloadTracker.reportDownloadEvent$default(DownloadTracker.INSTANCE, toDownloadInfo, "download_real_start", null, 12);

        // Remember when the task first really started
        HashMap<Integer, Long> startTimes = NetworkMetricsReporter.startTimes;
        // HashMap is not thread-safe, so the check and the put share its monitor; only the first
        // start is stored, so a resumed task keeps its original start time.
        synchronized (startTimes) {
            if(!startTimes.containsKey(downloadTask.hashCode)) {
                startTimes.put(downloadTask.hashCode, System.currentTimeMillis());
            }
        }

    }

    @Override
    public final void onComplete(final DownloadTask downloadTask) {
        manager.getClass();
        DownloadTracker cacheReport = DownloadTracker.INSTANCE;


        cacheReport.reportDownloadSuccess(downloadTask);

        manager.removeTaskId(downloadTask.taskKey);
        manager.removeTask(downloadTask.taskKey, downloadTask.directory);

        NetworkMetricsReporter.report(downloadTask);

    }

    @Override
    public final void onFinished(final DownloadTask downloadTask) {

        List list = this.manager.callbacksByKey.get(DownloadManager.taskKey(downloadTask));
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((TaskListener)iterator.next()).onComplete();
            }
        }
        return;

    }



    @Override
    public final void onFail(final DownloadTask downloadTask) {
        this.manager.getClass();

        DownloadInfo downloadInfo = new DownloadInfo(0.0f, downloadTask.taskKey);
        downloadInfo.listener = this.manager;

        downloadInfo.retryCount = downloadTask.retryCount;
        String errorMessage;
        if(downloadTask.mimeType == null){
            errorMessage = "";
        } else {
            errorMessage = downloadTask.mimeType;
        }
        downloadInfo.errorMessage = errorMessage;

        String fileExtension;
        if(downloadTask.url == null){
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(downloadTask.taskKey);
        } else {
            fileExtension = downloadTask.url;
        }
        downloadInfo.fileExtension = fileExtension;
        downloadInfo.biz = downloadTask.referer;
        DownloadTracker.reportDownloadFail(downloadInfo , downloadTask);

        // Callbacks receive the same mimeType text as the tracker's errorMessage, and the list is
        // removed so no callback is told twice.
        List list = this.manager.callbacksByKey.remove(DownloadManager.taskKey(downloadTask));
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                TaskListener callback = (TaskListener)iterator.next();
                String mimeType;
                if(downloadTask.mimeType == null){
                    mimeType = "";
                } else {
                    mimeType = downloadTask.mimeType;
                }
                callback.onError(mimeType);
            }
        }
        this.manager.removeTaskId(downloadTask.taskKey);
        this.manager.removeTask(downloadTask.taskKey, downloadTask.directory);
        DownloadDispatcher dispatcher = DownloadDispatcher.Holder.INSTANCE;
        if (dispatcher.pendingCount.decrementAndGet() == 0) {
            dispatcher.handler.sendEmptyMessage(2);
        }

        NetworkMetricsReporter.report(downloadTask);

    }

    @Override
    public final void onCancel(final DownloadTask downloadTask) {
        this.manager.getClass();

        List list = this.manager.callbacksByKey.remove(DownloadManager.taskKey(downloadTask));
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((TaskListener)iterator.next()).onCancel();
            }
        }
        this.manager.removeTaskId(downloadTask.taskKey);
        this.manager.removeTask(downloadTask.taskKey, downloadTask.directory);
        // deleteOnExit only schedules deletion for when the JVM exits; the file stays on disk
        // until then.
        new File(downloadTask.getFilePath()).deleteOnExit();


        DownloadInfo toDownloadInfo = DownloadTracker.toDownloadInfo(downloadTask);


        downloadTask.endTime = System.currentTimeMillis();

        for(Map.Entry<WeakReference<DownloadManager>, DownloadListener> entry: DownloadTracker.listeners.entrySet()){

            if(Intrinsics.areEqual((entry.getKey()).get(), downloadTask.cacheInfo)){
                entry.getValue().getClass();
            }
        }
        DownloadTracker.reportDownloadEvent$default(DownloadTracker.INSTANCE, toDownloadInfo, "download_cancel", downloadTask, 4);

        DownloadDispatcher dispatcher = DownloadDispatcher.Holder.INSTANCE;
        if (dispatcher.pendingCount.decrementAndGet() == 0) {
            dispatcher.handler.sendEmptyMessage(2);
        }

        NetworkMetricsReporter.report(downloadTask);

    }

    @Override
    public final void onProgress(final long soFar, final long total, final DownloadTask downloadTask) {
        if (!this.manager.callbacksByKey.isEmpty()) {
            List list = this.manager.callbacksByKey.get(DownloadManager.taskKey(downloadTask));
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    TaskListener callback = (TaskListener)iterator.next();
                    callback.onRetry();
                    callback.onProgress(soFar, total);
                }
            }
        }
        return;
    }
}
