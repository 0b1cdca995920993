/*
 * Performance record for a named task in a category. It holds total time, count, average, maximum
 * and a long ratio, plus the app time in seconds at creation. Equality and hashing use only name
 * and category, while ordering uses total time and count. toString pads every field into a
 * fixed-width line for logs.
 */
package perf;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.ActivityLifecycleTracker;
import unnamed.HashStringHelpers;

public final class PerfRecord implements Comparable {
    public final String category;
    public int avgTime;
    public long totalTime;
    public int totalNum;
    public int maxTime;
    public float longRatio;
    public final String name;
    public final int appTime;

    public PerfRecord() {
        this("", "");
    }

    public PerfRecord(String name, String category) {
        new AtomicInteger(0);
        this.name = name;
        this.category = category;
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.INSTANCE;
        long totalBackgroundTime = ActivityLifecycleTracker.totalBackgroundTime;
        // Uptime plus time spent in background, minus the app start time. For example, uptime
        // 50000, background 10000 and start 2000 give 58000 ms, which becomes an appTime of 58.
        long elapsed = SystemClock.uptimeMillis() + totalBackgroundTime - ActivityLifecycleTracker.appStartTime;
        long millisPerSecond = 1000;
        // appTime is kept in seconds
        appTime = (int) (elapsed / millisPerSecond);
        long foregroundSeconds = ActivityLifecycleTracker.totalForegroundTime / millisPerSecond;
    }

    // Orders by total time descending, then by count descending.
    @Override
    public final int compareTo(Object o) {
        PerfRecord other = (PerfRecord) o;
        // Comparing other against this reverses the natural order. A record with totalTime 500
        // sorts before one with 300; on a tie, a totalNum of 9 sorts before 4.
        int c = Intrinsics.compare(other.totalTime, totalTime);
        return c == 0 ? Intrinsics.compare(other.totalNum, totalNum) : c;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PerfRecord)) {
            return false;
        }
        PerfRecord other = (PerfRecord) o;
        String otherName = other.name;
        if (!Intrinsics.areEqual(this.name, otherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, other.category)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashString receives the name with 961 and 31, and the category's own hash is added to
        // that result.
        int nameHash = HashStringHelpers.hashString(this.name, 961, 31);
        return category.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        // Each value is converted to a string first so the %s widths apply. Values longer than
        // their width are printed in full, not cut.
        return String.format("[ %-25s  totalTime: %-8s totalNum: %-7s avgTime: %-7s maxTime: %-8s longRatio: %-7s appTime: %-8s ]",
                Arrays.copyOf(new Object[]{String.valueOf(name), String.valueOf(totalTime), String.valueOf(totalNum), String.valueOf(avgTime),
                String.valueOf(maxTime), String.valueOf(longRatio), String.valueOf(appTime)}, 7));
    }
}
