/*
 * Process-wide tracker state shared by all threads. A start time and a cold-start id are fixed
 * when the class loads, alongside volatile per-section template builders and counters for sequence
 * numbers, starting at 0, and sessions, starting at 1. buildAppEvent turns the shared AppInfo
 * template into a per-event copy filled from its arguments and TrackerConfig, and isDebugBuild
 * reports foreground state. Both methods need TrackerConfig.getInstance and its provider to be
 * non-null, or they throw NullPointerException.
 */
package app.tracker;

import com.lorvodex.utils.XYUtilsCenter;

import common.constants.Constants;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pool.BufferPool;

import router.threads.NamedThreadFactory;

import trackerconfig.TrackerConfig;

import trackproto.TrackProto;

public final class TrackerGlobals {
    public static final long startTime;
    public static volatile TrackProto.AppInfo.Builder appInfo = null;
    public static volatile TrackProto.DeviceInfo.Builder deviceInfo = null;
    public static volatile TrackProto.PageInfo.Builder pageInfo = null;
    public static volatile TrackProto.TraceInfo.Builder traceInfo = null;
    public static volatile TrackProto.NetworkInfo.Builder networkInfo = null;
    public static final AtomicInteger sequenceCounter = new AtomicInteger(0);
    public static final AtomicInteger sessionCounter = new AtomicInteger(1);
    // One id for this start of the process, sent as the device info's cold_start_id.
    public static final String coldStartId = UUID.randomUUID().toString();

    static {
        BufferPool bufferPool = Constants.BUFFER_POOL;
        // Runs during class initialization, so startTime marks the first use of this class rather
        // than the start of the process.
        startTime = System.currentTimeMillis();
        Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("TrackerCenter"));
        new AtomicBoolean(true);
        new AtomicBoolean(true);
        new AtomicBoolean(false);
        new AtomicInteger(1);
        new AtomicInteger(1);
    }

    /**
     * Returns the value before incrementing: the first call gives 0 and the next gives 1. Past
     * Integer.MAX_VALUE the counter wraps to negative values.
     */
    public static int nextSequence() {
        return sequenceCounter.getAndIncrement();
    }

    /**
     * synchronized so that two first callers cannot both create the appInfo template.
     */
    public static synchronized TrackProto.AppInfo.Builder buildAppEvent(int seqNum, TrackProto.AppOsMode mode) {
        if (appInfo == null) {
            appInfo = TrackProto.AppInfo.getDefaultInstance().toBuilder();
        }
        // Works on a clone, so per-event fields never leak into the shared template.
        TrackProto.AppInfo.Builder builder = appInfo.clone();
        builder.setSequence(seqNum);
        // Throws NullPointerException for a null mode before anything is stored.
        mode.getClass();
        builder.setOsModeValue(mode.getNumber());
        TrackerConfig config = TrackerConfig.getInstance();
        config.provider.getClass();

        // The start mode is always cold, and the label and tag set below are always empty.
        TrackProto.AppStartMode startmode = TrackProto.AppStartMode.APP_START_MODE_COLD;
        startmode.getClass();
        builder.setStartModeValue(startmode.getNumber());
        TrackerConfig.getInstance().provider.getClass();
        builder.setLabel("");
        TrackerConfig.getInstance().provider.getClass();
        builder.setTag("");
        String city = TrackerConfig.getInstance().city;
        // A null city or build id from the config is sent as an empty string.
        builder.setCity(city != null ? city : "");
        TrackerConfig.getInstance().provider.getClass();
        // forNumber returns null for an unknown number, in which case DEFAULT_60 is used.
        TrackProto.FrameRateMode group = TrackProto.FrameRateMode.forNumber(0);
        if (group == null) {
            group = TrackProto.FrameRateMode.DEFAULT_60;
        }
        group.getClass();
        builder.setFrameRateModeValue(group.getNumber());
        String build = TrackerConfig.getInstance().buildId;
        builder.setBuildId(build != null ? build : "");
        return builder;
    }

    /**
     * Returns true exactly when XYUtilsCenter reports the app in the foreground; both branches
     * also require a config provider.
     */
    public static boolean isDebugBuild() {
        if (!XYUtilsCenter.isInForeground()) {
            TrackerConfig config = TrackerConfig.getInstance();
            config.provider.getClass();
            return false;
        }
        TrackerConfig config = TrackerConfig.getInstance();
        config.provider.getClass();
        return true;
    }
}
