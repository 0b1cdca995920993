/*
 * Records heartbeat checkpoints into the tracker's current time range on a dedicated background
 * thread. initHandler starts a HandlerThread named after the tracker tag and binds a Handler to it
 * with a lazily built HeartbeatMessageHandler callback. It then schedules a what=4 message, after
 * which that callback loads stored ranges and drives periodic calls to updateCache. updateCache
 * extends or opens the current range, or asks the tracker to close it, and logs each decision.
 */
package app.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

import monitor2.CacheTimeRange;
import monitor2.CacheTimeRange.CheckPoint;

import app.track.timing.TimeRangeSource;
import app.track.timing.TimeRangeTracker;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import sla.SlaFileReader;
import sla.SlaLogCleaner;
import sla.SlaLogTool;

import kotlin.reflect.KProperty;

/**
 * 检查点
 * 基于TimeRangeTracker的CheckPoint(时间检查点);维护CheckPoint列表数组的
 */
public final class CheckPointUpdater {
    public static final IntervalHolder companion;
    /**
     * Tracker whose currentRange and ranges list updateCache mutates; its tag names the thread and
     * the log lines.
     */
    public final TimeRangeTracker cacheManager;
    public final Lazy callback;
    /**
     * Set to true by the message callback once stored ranges are loaded; volatile so the write
     * from the handler thread is visible to other threads.
     */
    public volatile boolean cacheReady;
    public final Lazy handlerThread;
    /**
     * Null until initHandler runs; the callback checks for null before reposting.
     */
    public Handler handler;
    /**
     * Guards initHandler so repeated calls skip the setup.
     */
    public volatile boolean initialized;

    static {
        companion = new IntervalHolder();
        intervalLazy = LazyKt.lazy(IntervalProvider.instance);
    }

    public CheckPointUpdater(TimeRangeTracker cacheManager) {
        this.cacheManager = cacheManager;
        // Both lazies defer creation, so neither the thread nor the callback exists before
        // initHandler first reads them.
        handlerThread = LazyKt.lazy(new HandlerThreadFactory());
        callback = LazyKt.lazy(new CallbackFactory());
    }

    // 延迟初始化属性 slaHandlerThread 与 slaHandlerCallback 的属性引用
    public static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckPointUpdater.class), "slaHandlerThread", "getSlaHandlerThread()Landroid/os/HandlerThread;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckPointUpdater.class), "slaHandlerCallback", "getSlaHandlerCallback()Landroid/os/Handler$Callback;"))};
    public static final Lazy intervalLazy;

    class HandlerThreadFactory extends Lambda<HandlerThread> implements Function0<HandlerThread> {
        HandlerThreadFactory() {
            super(0);
        }

        @Override
        public final HandlerThread invoke() {
            return new HandlerThread(cacheManager.getTag());
        }
    }

    class CallbackFactory extends Lambda<HeartbeatMessageHandler> implements Function0<HeartbeatMessageHandler> {
        /**
         * Captures the enclosing updater so the callback can reach the tracker, handler and
         * cacheReady through it.
         */
        final CheckPointUpdater updater = CheckPointUpdater.this;

        CallbackFactory() {
            super(0);
        }

        @Override
        public final HeartbeatMessageHandler invoke() {
            return new HeartbeatMessageHandler(this);
        }
    }

    public static final class IntervalHolder {
        public static final KProperty[] intervalDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntervalHolder.class), "INTERVAL", "getINTERVAL()J"))};
    }

    /**
     * 跟踪心跳的改变(增加心跳点的数量)
     */
    public static boolean updateCache(CheckPointUpdater updater, int what) {
        // Returns true when a checkpoint was added, otherwise whatever closeTimeRange returns; the
        // callback persists with CacheWriteTask only on true. isChecked starts true when there is
        // no current range or it has no checkpoints, so a first heartbeat is never rejected.
        TimeRangeTracker cacheManager = updater.cacheManager;
        CacheTimeRange currentRange = cacheManager.currentRange;
        CopyOnWriteArrayList<CheckPoint> arrayList = null;
        if (currentRange != null) {
            arrayList = currentRange.checkPoints;
        }
        boolean isChecked = (arrayList != null && !arrayList.isEmpty()) ? false : true;

        // 判断当前心跳的延续性，两次心跳的间隔不在有效范围内则视为心跳中断
        if (!isChecked) {
            CacheTimeRange lastRange = cacheManager.currentRange;
            CopyOnWriteArrayList<CheckPoint> lastCheckPoints = lastRange != null ? lastRange.checkPoints : null;
            // Continuity is judged against the newest checkpoint alone.
            CheckPoint lastCheckPoint = lastCheckPoints != null ? CollectionsKt.lastOrNull(lastCheckPoints) : null;
            if (lastCheckPoint != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long lastTimestamp = lastCheckPoint.timeStamp;
                long heartBeatGap = currentTimeMillis - lastTimestamp;

                long validGap = SdkContextHolder.cacheState.timeRangeValidGap;
                SlaLogTool slaLogTool = SlaLogTool.INSTANCE;
                String tag = cacheManager.getTag();
                final StringBuilder append1 = new StringBuilder("lastCheckPointTimeStamp = ").append(lastTimestamp).append(" ||| currentTimeStamp = ").append(currentTimeMillis);
                append1.append(" ||| heartBeatGapMils = ").append(heartBeatGap);
                slaLogTool.logSlaMessage(tag, append1.toString());
                // The gap must be at least 1 ms and below timeRangeValidGap: with a valid gap of
                // 5000 and the last checkpoint at 10000, now 13000 gives 3000 (valid), now 16000
                // gives 6000 (invalid), and a gap of 0 or a negative gap after a clock change is
                // invalid too.
                isChecked = 1 <= heartBeatGap && validGap > heartBeatGap;
            } else {
                isChecked = true;
            }
        }
        // Even with a valid heartbeat, a disabled source closes the range with true, whereas a
        // broken heartbeat closes it with false.
        TimeRangeSource rangeSource = cacheManager.rangeSource;
        boolean timeRangeEnable = rangeSource.isEnabled();
        boolean updateCache;
        if (isChecked) {
            if (timeRangeEnable) {
                // 没有当前时间区间则新建，否则直接增加CheckPoint
                long currentTimeMillis2 = System.currentTimeMillis();
                currentRange = cacheManager.currentRange;
                // A missing range starts a new window whose start timestamp and first checkpoint
                // share one time; the contains check below keeps the window from entering ranges
                // twice.
                if (currentRange == null) {
                    currentRange = new CacheTimeRange();
                    currentRange.startTimeStamp = currentTimeMillis2;
                    cacheManager.currentRange = currentRange;
                    CopyOnWriteArrayList<CheckPoint> startCheckPoints = currentRange.checkPoints;
                    if (startCheckPoints != null) {
                        startCheckPoints.add(new CheckPoint(rangeSource.getRangeType(), currentTimeMillis2, "可用区间开始"));
                    }
                    SlaLogTool slaLogTool = SlaLogTool.INSTANCE;
                    String tag = cacheManager.getTag();
                    slaLogTool.logSlaMessage(tag, "updateTimeRange 时间窗口的开始，刚开始构建");

                    CacheTimeRange currentRange2 = cacheManager.currentRange;
                    if (currentRange2 != null) {
                        CopyOnWriteArrayList<CacheTimeRange> ranges = cacheManager.ranges;
                        if (!ranges.contains(currentRange2)) {
                            ranges.add(currentRange2);
                        }
                    }
                } else {
                    // An open range is extended: its end moves to now and a checkpoint named by
                    // the source for what is appended.
                    currentRange.endTimeStamp = currentTimeMillis2;
                    CopyOnWriteArrayList<CheckPoint> checkPoints2 = currentRange.checkPoints;
                    if (checkPoints2 != null) {
                        checkPoints2.add(new CheckPoint(rangeSource.getRangeType(), currentTimeMillis2, rangeSource.getRangeName(what)));
                    }
                    SlaLogTool slaLogTool2 = SlaLogTool.INSTANCE;
                    String tag2 = cacheManager.getTag();
                    slaLogTool2.logSlaMessage(tag2, "updateTimeRange 直接增加CheckPoint");
                }
                updateCache = true;
            } else {
                updateCache = cacheManager.closeTimeRange(what, true);
            }
        } else {
            // 心跳延续出现问题的时候
            updateCache = cacheManager.closeTimeRange(what, false);
        }

        int rangeType = rangeSource.getRangeType();
        // Range type 1 logs as Foreground, 2 as Background, any other value as Unknown.
        String str = rangeType != 1 ? rangeType != 2 ? "Unknown" : "Background" : "Foreground";
        SlaLogTool slaLogTool3 = SlaLogTool.INSTANCE;
        String tag3 = cacheManager.getTag();
        final StringBuilder stringBuilder = new StringBuilder("updateCache = ").append(updateCache);
        stringBuilder.append("  what = ").append(what);
        stringBuilder.append(" heartBeatValid = ").append(isChecked);
        stringBuilder.append(" serviceAvailable = ").append(timeRangeEnable);
        stringBuilder.append("  appLifeCycle = ").append(str);
        slaLogTool3.logSlaMessage(tag3, stringBuilder.toString());
        return updateCache;
    }

    /**
     * 初始化心跳处理handler处理器
     */
    public void initHandler() {
        // The first call queues a log cleanup on the shared executor, starts the thread and posts
        // the first message.
        if (!initialized) {
            initialized = true;
            ((ExecutorService) SlaFileReader.slaExecutor.getValue()).execute(new SlaLogCleaner(cacheManager.getTag()));

            KProperty threadProperty = propertyDelegates[0];
            ((HandlerThread) handlerThread.getValue()).start();

            Lazy callbackLazy = callback;
            KProperty callbackProperty = propertyDelegates[1];
            // The thread is started above before getLooper is read, since HandlerThread gives no
            // looper for a thread that is not alive.
            handler = new Handler(((HandlerThread) handlerThread.getValue())
                    .getLooper(), (Handler.Callback) callbackLazy.getValue());
            // 1秒后读取磁盘缓存
            Message obtain = Message.obtain();
            // what 4 makes the callback load stored ranges, and the heartbeat loop (what 1) is
            // started only from there, so heartbeats begin after the disk load.
            obtain.what = 4;
            handler.sendMessageDelayed(obtain, 1000L);

            SlaLogTool slaLogTool = SlaLogTool.INSTANCE;
            String tag = cacheManager.getTag();
            slaLogTool.logSlaMessage(tag, "initHandler");
        }
    }
}
