/*
 * Receives a decoded bitmap from the image pipeline and, unless the request's cache file already
 * exists, schedules a SaveBitmapTask on the shared TaskQueue stored under id 1. Tasks are keyed by
 * the request's cache file name. A key already in queuedKeys is dropped, and so is a null or empty
 * key. Any other task either runs at once or waits in the priority queue once runningTaskNum has
 * reached maxRunningTasks. Failures from the pipeline only build a message and schedule nothing.
 */
package app.image3;

import android.app.Application;
import android.graphics.Bitmap;

import com.lorvodex.utils.XYUtilsCenter;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import unnamed.HashStringHelpers;

import app.imageload.ImageRequestParams;

import app.pipeline.consumer.BitmapDataSubscriber;


import taskqueue.QueuedTask;
import taskqueue.TaskQueue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapSaveSubscriber extends BitmapDataSubscriber {
    public final ImageRequestParams taskInfo;

    public BitmapSaveSubscriber(ImageRequestParams params) {
        this.taskInfo = params;
    }

    @Override // app.pipeline.consumer.BitmapDataSubscriber
    public void onNewBitmap(Bitmap bitmap) {
        StringBuilder sb = new StringBuilder();
        sb.append("XhsBitmapUtils, onNewResultImpl(), bitmapWidth.width = ");
        sb.append(bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null);
        sb.append(", bitmapWidth.height = ");
        sb.append(bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null);
        if (sb.toString() != null) {
            Application application = XYUtilsCenter.getApplication();
        }
        // A null bitmap leaves nothing to save, so no task is created.
        if (bitmap == null) {
            return;
        }
        ImageRequestParams imageRequestParams = this.taskInfo;
        // SaveBitmapTask checks the file again when it runs, because another task may write it in
        // between.
        if (imageRequestParams.cacheFileExists()) {
            return;
        }
        ConcurrentHashMap<Integer, TaskQueue> instances = TaskQueue.instances;
        TaskQueue queue = instances.get(1);
        if (queue == null) {
            TaskQueue created = new TaskQueue();
            // putIfAbsent returns the queue another thread stored first, so racing callers share
            // one queue instead of each keeping their own.
            TaskQueue prior = instances.putIfAbsent(1, created);
            queue = prior != null ? prior : created;
        }
        SaveBitmapTask saveTask = new SaveBitmapTask(bitmap, imageRequestParams);
        String key = imageRequestParams.cacheFileName;
        QueuedTask queuedTask = new QueuedTask(key, saveTask);
        Set queuedKeys = queue.queuedKeys;
        // A save for the same file name is already waiting, so this second one is dropped.
        if (queuedKeys.contains(key)) {
            if (HashStringHelpers.concatStrings("TaskManager.addTaskInfo(), taskInfo\u5df2\u5728\u4efb\u52a1\u961f\u5217\u4e2d\uff0ckey = ",
                    key) != null) {
                Application application = XYUtilsCenter.getApplication();
            }
        } else if (key == null || key.length() == 0) {
            // Tasks without a key are not scheduled.
            Application application = XYUtilsCenter.getApplication();
        } else {
            AtomicInteger runningTaskNum = queue.runningTaskNum;
            int running = runningTaskNum.get();
            PriorityBlockingQueue taskQueue = queue.taskQueue;
            // For example, with maxRunningTasks 3, a running count of 3 sends the task to the
            // waiting queue, while 2 runs it directly.
            if (running >= queue.maxRunningTasks) {
                if ("TaskManager.addTaskInfo(), runningTaskNum = " + runningTaskNum.get() + ", taskQueue.size = " + taskQueue.size()
                        + ", add to taskQueue" != null) {
                    Application application = XYUtilsCenter.getApplication();
                }
                taskQueue.add(queuedTask);
                // The key is recorded only on this waiting path, which is what lets the duplicate
                // check above find it.
                queuedKeys.add(key);
            } else {
                if ("TaskManager.addTaskInfo(), runningTaskNum = " + runningTaskNum.get() + ", taskQueue.size = " + taskQueue.size()
                        + ", runTask()" != null) {
                    Application application = XYUtilsCenter.getApplication();
                }
                queue.runTask(queuedTask);
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if ("XhsBitmapUtils, onNewResultImpl(), FrescoExtension.onFailureImpl(), source = " + dataSource != null) {
            Application application = XYUtilsCenter.getApplication();
        }
    }
}
