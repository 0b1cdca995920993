/*
 * Process-wide static state for the location feature, shared by MakeUpRequester, PageViewListener,
 * RetryTask and ConfigSync. The fields are volatile, and the requester and config sync are built
 * lazily on first getValue. retryAt starts at -1.
 */
package lbs;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

import location.LocationService;

public final class LbsState {

    public static volatile LocationService lbsManager;

    public static volatile Application app;

    public static volatile boolean inited;

    public static volatile boolean started;

    public static volatile LbsRetryConfig config = new LbsRetryConfig(null);

    public static final Lazy<MakeUpRequester> requesterLazy = LazyKt.lazy(RequesterInit.INSTANCE);

    public static final Lazy<ConfigSync> configSyncLazy = LazyKt.lazy(ConfigSyncInit.INSTANCE);

    public static volatile long retryAt = -1L;
}
