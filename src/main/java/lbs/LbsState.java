package lbs;

import android.app.Application;

import fz.k;

import location.LocationService;

/**
 * Process-wide state shared across threads. The fields are volatile so that a value written on one
 * thread is seen on the next read from another.
 */
public final class LbsState {

    public static volatile LocationService lbsManager;

    public static volatile Application app;

    public static volatile boolean inited;

    public static volatile boolean started;

    public static volatile LbsRetryConfig config = new LbsRetryConfig(null);

    public static final k requesterLazy = new k<>(RequesterInit.INSTANCE);

    public static final k configSyncLazy = new k<>(ConfigSyncInit.INSTANCE);

    /**
     * A negative value means no retry is pending.
     */
    public static volatile long retryAt = -1L;
}
