/*
 * Periodically pulls cached log entries from LogQueue, posts them as one batch and then schedules
 * the next pull. Each MSG_REPORT tick runs on a background Handler and asks the queue's handler to
 * load a batch, passing a callback. That callback either uploads the batch or reschedules right
 * away if the batch is empty. An upload builds a JSON object with a "logs" array, gzips it and
 * runs UploadTask as a concurrent job. ReportCallback receives the result on the same looper and
 * reschedules. The two flags gate the loop: reportEnabled is checked on every tick, and scheduled
 * is checked on every reschedule.
 */
package com.tencent.gaya.foundation.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.gaya.foundation.api.comps.multitask.SDKJobs;
import com.tencent.gaya.foundation.api.comps.multitask.job.JobWorker;
import com.tencent.gaya.foundation.api.comps.service.SDKNetwork;
import com.tencent.gaya.foundation.api.comps.tools.SDKAndroidTools;
import com.tencent.gaya.framework.BizContext;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志上报器
 * 负责按指定频率主动从LogQueue中获取缓存日志，并执行上报
 */
public class LogReporter {

    private static final String TAG = "CLSReport";
    private static final String LOG_URL = "https://sdkgw.example/sdk/log";

    /**
     * volatile so that the double-checked locking in getInstance never sees a partly constructed
     * reporter.
     */
    private static volatile LogReporter instance;


    private final LogQueue logQueue;

    private final SDKJobs jobs;

    private final SDKNetwork network;

    private final Handler handler;
    private static final int MSG_REPORT = 0;

    // 上报间隔(ms)
    public static long normalIntervalMs = 60000;   // 默认正常间隔：60秒
    /**
     * These settings are static, so configure changes them for every instance, and scheduleReport
     * reads their current values at each reschedule.
     */
    public static long fastIntervalMs = 30000;     // 默认快速间隔：30秒

    // 触发快速上报的日志条目阈值
    public static int sizeThreshold = 1000;        // 默认条目阈值：1000条

    // 控制是否启用上报
    public volatile boolean reportEnabled = false;

    // 控制是否启用调度
    public volatile boolean scheduled = false;

    /**
     * 获取上报器单例实例
     *
     * @param context   应用Context
     * @param bizContext 业务上下文
     * @return 上报器单例
     */
    public static LogReporter getInstance(Context context, BizContext bizContext) {
        // Once the instance exists, later calls return it and ignore the arguments passed in.
        if (null == instance) {
            synchronized (LogReporter.class) {
                if (null == instance) {
                    instance = new LogReporter(context, bizContext);
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数，用于创建单例实例
     *
     * @param context    应用Context
     * @param bizContext 业务上下文
     */
    private LogReporter(Context context, BizContext bizContext) {
        logQueue = LogQueue.getInstance(context);
        jobs = bizContext.getComponent(SDKJobs.class);
        network = bizContext.getComponent(SDKNetwork.class);

        // All report ticks run on this looper, and uploadLogs subscribes ReportCallback to the
        // same looper, so the ticks and the reschedules happen on one thread.
        handler = new Handler(SDKAndroidTools.getDefBackgroundLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);

                // A disabled reporter returns without loading or rescheduling, so the periodic
                // chain stops until scheduleDelayed posts a new message.
                if (!reportEnabled) {
                    return;
                }

                if (msg.what == MSG_REPORT) {
                    // 请求日志队列加载最多 sizeThreshold 条日志，结果通过回调返回
                    logQueue.handler.obtainMessage(3, getSizeThreshold(), 0, new LogQueue.Callback() {
                        @Override
                        public final void onLogsLoaded(List<LogEntry> entries) {
                            if (DebugConfig.DEBUG) {
                                entries.size();
                            }
                            // An empty batch skips the upload and reschedules with size 0, which
                            // is below any positive threshold, so the next tick waits
                            // normalIntervalMs.
                            if (!entries.isEmpty()) {
                                uploadLogs(entries);
                            } else {
                                scheduleReport(entries.size());
                            }
                        }
                    }).sendToTarget();
                }
            }
        };
    }

    /**
     * 是否启用上报
     */
    public static boolean isEnabled(LogReporter reporter) {
        return reporter.reportEnabled;
    }

    /**
     * 配置上报器参数
     *
     * @param enable 是否启用上报
     * @param normalInterval 正常间隔(ms)
     * @param fastInterval 快速间隔(ms)
     * @param sizeThreshold 触发快速上报的日志条目阈值
     */
    private void configure(boolean enable, long normalInterval, long fastInterval, int sizeThreshold) {

        reportEnabled = enable;
        // Setting scheduled lets the result callbacks keep rescheduling, and the call below fires
        // the first tick with no delay.
        scheduled = true;

        normalIntervalMs = normalInterval;

        fastIntervalMs = fastInterval;

        LogReporter.sizeThreshold = sizeThreshold;

        scheduleDelayed(0);
    }

    /**
     * 停止调度上报
     */
    private void cancelSchedule() {
        // Clearing the flag also keeps an upload already in flight from rescheduling, because
        // scheduleReport checks it when the response arrives.
        scheduled = false;
        handler.removeMessages(MSG_REPORT);
    }

    /**
     * 安排下一次上报
     *
     * @param batchSize 日志条目数量
     */
    private void scheduleReport(int batchSize) {
        if (scheduled) {
            // With the defaults, a batch of 1000 entries meets the threshold and the next tick
            // comes after 30000 ms, while 999 entries wait 60000 ms. Each load is requested with
            // sizeThreshold as its limit, so only a full batch takes the fast path.
            if (batchSize >= sizeThreshold) {
                // 日志条目较多，使用快速上报
                scheduleDelayed(fastIntervalMs);
            } else {
                // 日志条目较少，使用正常间隔
                scheduleDelayed(normalIntervalMs);
            }
        }
    }

    public static void scheduleReportFor(LogReporter reporter, int batchSize) {
        reporter.scheduleReport(batchSize);
    }

    /**
     * 上传日志
     *
     * @param entries 日志条目列表
     */
    private void uploadLogs(List<LogEntry> entries) {

        String finalRawJsonString = buildLogJson(entries);

        if (DebugConfig.DEBUG) {
            "doReport: rawJsonString = ".concat(String.valueOf(finalRawJsonString));
        }

        final Map<String, String> headers = new HashMap<>();
        // gzipBody fills headers as a side effect, so the same map has to be passed on to
        // UploadTask.
        final byte[] postData = gzipBody(finalRawJsonString, headers);

        // The network call runs on a concurrent worker, while the result is delivered on the
        // handler's looper.
        jobs.newJob(new UploadTask(this, headers, postData))
                .subscribe(new ReportCallback(this, entries), handler.getLooper())
                .postTo(JobWorker.Type.Concurrent);
    }

    /**
     * 安排延迟上报
     */
    public final void scheduleDelayed(long delayMs) {
        // 取消当前消息
        handler.removeMessages(MSG_REPORT);

        // 设置下一次上报
        handler.sendEmptyMessageDelayed(MSG_REPORT, delayMs);
    }

    public static SDKNetwork getNetwork(LogReporter reporter) {
        return reporter.network;
    }

    /**
     * Each entry's json string is parsed and nested as an object, giving {"logs":[...]}. If any
     * entry fails to parse, the whole batch yields an empty string.
     */
    private static String buildLogJson(List<LogEntry> entries) {
        JSONObject logParamsJson = new JSONObject();
        try {
            JSONArray logsJsonArray = new JSONArray();
            for (LogEntry logEntry : entries) {
                JSONObject logEntryJsonObject = new JSONObject(logEntry.json);
                logsJsonArray.put(logEntryJsonObject);
            }
            logParamsJson.put("logs", logsJsonArray);
            return logParamsJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Charset utf8() {
        return StandardCharsets.UTF_8;
    }

    private static byte[] gzipBody(String finalRawJsonString, Map<String, String> headers) {
        byte[] postData = finalRawJsonString.getBytes(utf8());
        byte[] data = postData;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            postData = out.toByteArray();
            // The header is added only after compression finishes, so the uncompressed fallback is
            // sent without a Content-Encoding header.
            headers.put("Content-Encoding", "gzip");
            if (DebugConfig.DEBUG) {
                int original = data.length;
                int compressed = postData.length;
            }
            return postData;
        } catch (Exception e) {
            // On any failure, the raw UTF-8 bytes are returned instead.
            return data;
        }
    }

    public static LogQueue getLogQueue(LogReporter reporter) {
        return reporter.logQueue;
    }

    /**
     * Also sent as the load limit with each tick's request to the queue.
     */
    public static int getSizeThreshold() {
        return sizeThreshold;
    }
}
