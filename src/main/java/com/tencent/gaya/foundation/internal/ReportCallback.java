/*
 * Handles the NetResponse of an UploadTask on the reporter's handler looper. On success it sends
 * the uploaded batch back to the queue handler with message 4, and on failure it sends nothing to
 * the queue. In both cases it reschedules based on the batch size.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.service.net.NetResponse;
import com.tencent.gaya.framework.tools.Streams;

import java.util.List;

final class ReportCallback implements Streams.Callback {
    final LogReporter reporter;
    final List logs;

    public ReportCallback(LogReporter reporter, List logs) {
        this.reporter = reporter;
        this.logs = logs;
    }

    @Override
    public void callback(Object o) {
        NetResponse resp = (NetResponse) o;
        // The size is read before the list is handed to the queue handler. For example, a batch of
        // 1000 at the default threshold brings the next tick in fastIntervalMs.
        final int currentSize = logs.size();
        if (resp.available()) {
            // 上报成功，将已上报的日志交给日志队列处理
            LogQueue logQueue = LogReporter.getLogQueue(reporter);
            logQueue.handler.obtainMessage(4, logs).sendToTarget();

            if (DebugConfig.DEBUG) {
                resp.getDataBody().dataString();
                resp.getStatusCode();
            }
        } else {
            if (DebugConfig.DEBUG) {
                resp.getDataBody().dataString();
                resp.getStatusCode();
            }
        }


        // 安排下一次上报
        LogReporter.scheduleReportFor(reporter, currentSize);

    }
}
