/*
 * Immutable value pairing a degraded request path with the millisecond time it was first marked
 * degraded; two beans are equal only when both fields match.
 */
package degrade;

import kotlin.jvm.internal.Intrinsics;

public final class DegradeBean {

    public final String path;
    public final long degradeStartTime;

    /**
     * Placeholder bean with an empty path and a start time of Long.MAX_VALUE.
     */
    public DegradeBean() {
        this("", Long.MAX_VALUE);
    }

    public DegradeBean(String path, long degradeStartTime) {

        this.path = path;
        this.degradeStartTime = degradeStartTime;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof DegradeBean == true) {
                return Intrinsics.areEqual(path, ((DegradeBean)o).path) && degradeStartTime == ((DegradeBean)o).degradeStartTime;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines both fields as 31 times the path hash plus the time hash, covering the same
        // fields that equals compares.
        return (path.hashCode()) * 31 + Long.hashCode(degradeStartTime);
    }

    @Override
    public final String toString() {
        return "ServerDegradeBean(path=" + path + ", degradeStartTime=" + degradeStartTime + ')';
    }
}
