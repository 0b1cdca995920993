/*
 * create requires TrackerConfig.getInstance to be non-null, throwing NullPointerException
 * otherwise, then returns a fresh TrackerBuilder.
 */
package app.tracker;

import androidx.core.util.Pools;

import trackerconfig.TrackerConfig;

public final class TrackerBuilderFactory {
    static {
        new Pools.SynchronizedPool<>(6);
    }

    public static final TrackerBuilder create() {
        TrackerConfig.getInstance().getClass();
        return new TrackerBuilder();
    }
}
