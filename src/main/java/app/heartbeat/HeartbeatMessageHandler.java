/*
 * Runs on the updater's handler thread and dispatches messages by what. A what of 4 loads stored
 * ranges and starts the heartbeat loop, 1 records a heartbeat and reposts itself after INTERVAL,
 * and 2 records one update without reposting. Updates that report a change are persisted with
 * CacheWriteTask, with any Throwable logged.
 */
package app.heartbeat;

import android.os.Handler;
import android.os.Message;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import app.track.timing.TimeRangeTracker;

import monitor2.CacheTimeRange;

import sla.SlaFileReader;
import sla.SlaLogTool;

import kotlin.reflect.KProperty;

public final class HeartbeatMessageHandler implements Handler.Callback {
    public final CheckPointUpdater.CallbackFactory outer;

    public HeartbeatMessageHandler(CheckPointUpdater.CallbackFactory callbackFactory) {
        this.outer = callbackFactory;
    }

    @Override
    public boolean handleMessage(Message message) {
        SlaLogTool slaLogTool = SlaLogTool.INSTANCE;
        TimeRangeTracker cacheManager = outer.updater.cacheManager;
        String tag = cacheManager.getTag();
        StringBuilder logBuilder = new StringBuilder("slaHandlerCallback msgWhat = ");
        logBuilder.append(message.what);
        slaLogTool.logSlaMessage(tag, logBuilder.toString());

        int msgWhat = message.what;
        if (msgWhat != 1) {
            if (msgWhat != 2) {
                if (msgWhat != 4) {
                    // Unknown what values are swallowed; returning true keeps the Handler from
                    // passing them to its own handleMessage.
                    return true;
                }
                cacheManager = outer.updater.cacheManager;
                // 用磁盘中的记录替换内存中的ranges
                CopyOnWriteArrayList<CacheTimeRange> ranges = cacheManager.ranges;
                // Clearing first makes the stored records replace, not merge with, the ranges held
                // in memory.
                ranges.clear();
                ranges.addAll((Collection) SlaFileReader.INSTANCE
                        .readRecords(cacheManager.getTag()));
                // 读取磁盘中的所有TimeRange
                SlaLogTool.logSlaMessage(cacheManager.getTag(), "readCacheTimeRangeList");
                // cacheReady turns true only after ranges hold the stored records.
                outer.updater.cacheReady = true;
                Handler handler = outer.updater.handler;
                if (handler != null) {
                    Message obtain = Message.obtain();
                    obtain.what = 1;
                    Lazy intervalLazy = CheckPointUpdater.intervalLazy;
                    KProperty intervalProperty = CheckPointUpdater.IntervalHolder.intervalDelegates[0];
                    // 延迟INTERVAL后发送what为1的心跳消息
                    handler.sendMessageDelayed(obtain, ((Number) intervalLazy.getValue()).longValue());
                }
                return true;
            }
            // what为2时更新缓存，成功则执行CacheWriteTask
            if (CheckPointUpdater.updateCache(outer.updater, 2)) {
                CheckPointUpdater updater = outer.updater;
                CacheWriteTask task = new CacheWriteTask(updater);
                // Running the task inline keeps the write on this thread, ordered with later
                // heartbeats; catching Throwable stops a failed write from propagating out of the
                // looper.
                try {
                    task.run();
                } catch (Throwable th) {
                    SlaLogTool.INSTANCE.logError(th);
                }
            }
            return true;
        }
        // The what is passed on so the source can name the checkpoint it adds.
        if (CheckPointUpdater.updateCache(outer.updater, 1)) {
            CheckPointUpdater updater = outer.updater;
            CacheWriteTask task = new CacheWriteTask(updater);
            try {
                task.run();
            } catch (Throwable th) {
                SlaLogTool.INSTANCE.logError(th);
            }
        }
        /* repost the heartbeat message after INTERVAL */
        Handler handler = outer.updater.handler;
        // Reposting after every heartbeat, whether or not anything changed, keeps the loop
        // running; it stops only when handler is null.
        if (handler != null) {
            Message obtain = Message.obtain();
            obtain.what = 1;
            Lazy intervalLazy = CheckPointUpdater.intervalLazy;
            KProperty intervalProperty = CheckPointUpdater.IntervalHolder.intervalDelegates[0];
            handler.sendMessageDelayed(obtain, ((Number) intervalLazy.getValue()).longValue());
        }
        return true;
    }
}
