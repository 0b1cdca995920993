/*
 * Reports one download's timing and received byte count as a network sample, and does the work on
 * a background I/O task. A start time stored in startTimes under the task's hashCode, if present,
 * supplies the sample's start. report reads that entry, builds the time, tag and metric objects,
 * and passes them to the imported utility's addSample. It then removes the entry.
 */
package app.metrics2;

import android.net.Uri;

import com.lorvodex.rednqe.RedNQEUtils;

import app.download3.DownloadTask;
import app.log.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tasks.ThreadManager;

import java.util.HashMap;

public final class NetworkMetricsReporter {
    /**
     * Shared across threads, so every read and write in this file synchronizes on the map itself.
     */
    public static final HashMap<Integer, Long> startTimes = new HashMap<Integer, Long>();

    public static void report(final DownloadTask task) {
        ThreadManager.postIoTask("downloader_rednqe", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HashMap<Integer, Long> hashMap = startTimes;
                Long l;
                synchronized (hashMap) {
                    l = hashMap.get(task.hashCode);
                }
                // A missing entry becomes -1, which marks start, end and duration as unknown.
                long startTime = l != null ? l : -1L;
                RedNQEUtils.EventTime time = new RedNQEUtils.EventTime();
                time.setStartTime(startTime);
                time.setEndTime(startTime != -1 ? System.currentTimeMillis() : -1L);
                time.setReportTime(System.currentTimeMillis());
                RedNQEUtils.SampleTag tag = new RedNQEUtils.SampleTag();
                tag.setSource(RedNQEUtils.SampleSource.OTHER);
                tag.setProtocol(RedNQEUtils.NetworkProtocol.HTTP);
                tag.setDirection(RedNQEUtils.NetworkDirection.DOWNLOAD);
                // The host comes from parsing taskKey as a URI. A null host or any parse failure
                // leaves it empty.
                String host = "";
                try {
                    Uri uri = Uri.parse(task.taskKey);
                    host = uri.getHost();
                    if (host == null) host = "";
                } catch (Throwable t) {
                    host = "";
                }
                tag.setHost(host);
                tag.setTime(time);
                RedNQEUtils.SampleMetric metric = new RedNQEUtils.SampleMetric();
                metric.setReceiveBytes(task.totalBytes);
                // Duration is end minus start. For example, start 1000 and end 1600 give 600 ms;
                // an unknown start keeps -1.
                long duration = -1L;
                if (startTime != -1) {
                    duration = time.getEndTime() - time.getStartTime();
                }
                metric.setTotalDuration(duration);
                AppLogger.info("downloader_rednqe", "v1, getMetrics, tag is " + tag + ", metric  is " + metric);
                RedNQEUtils.INSTANCE.addSample(tag, metric);
                // The entry is removed only after addSample returns, so an exception there leaves
                // the entry in the map.
                synchronized (hashMap) {
                    hashMap.remove(task.hashCode);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
