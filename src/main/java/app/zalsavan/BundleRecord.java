/*
 * Holds one bundle's sizes, timestamps, state, versions and error text, with defaults of 1 and
 * "0.0.0". Records are shared through the static instances map. DownloadBundleErrorHandler writes
 * errorMessage there and then calls refreshTimestamp, which posts the record on the EventBus.
 */
package app.zalsavan;

import app.dispatch3.TaskRunnable;
import app.bundle.BundleInfo;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.lookup.EventBus;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.ConcurrentHashMap;

public final class BundleRecord {

    /**
     * Shared by all threads. BundleLookup reads it by resource type, while
     * DownloadBundleErrorHandler reads it by bundle name.
     */
    public static final ConcurrentHashMap<String, BundleRecord> instances;

    static{
        instances = new ConcurrentHashMap<>();
    }

    public long size;

    public long startTime;

    public long endTime;

    public long lastUpdate;

    public long loadTime;

    public long readyTime;

    public long duration;

    public long updateTime;

    public final Lazy gson = LazyKt.lazy(GsonFactory.INSTANCE);

    public int state = 1;

    public int type = 1;

    public String appVersion = "0.0.0";

    public String bundleVersion = "0.0.0";

    public String errorMessage = "";

    public String description = "";

    // Stamps the update time and posts this record for reporting.
    public final void refreshTimestamp() {
        this.updateTime = System.currentTimeMillis();
        EventBus.post(new TaskRunnable(this, 28));
    }

    public static final class BundleLookup {

        public static BundleRecord findInstance(BundleInfo info) {
            // Returns null when no record has been put under that resource type.
            return BundleRecord.instances.get(info.getResourceType());
        }
    }
}
