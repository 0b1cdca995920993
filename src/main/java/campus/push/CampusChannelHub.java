/*
 * Holds process-wide push state for the campus long link: a lazily built value from
 * PlainGsonInitializer, a settable LongLinkClient, and three shared flows. Each MutableSharedFlow
 * is exposed read-only through its matching SharedFlow, so producers emit on the mutable field and
 * consumers collect on the read-only one. currentServerTimeMillis corrects the local clock by an
 * offset kept per tunnel.
 */
package campus.push;


import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.longlink.LongLinkClient;
import app.longlink.adapter.LongLinkStatusDispatcher;

import app.util4.PlainGsonInitializer;

public final class CampusChannelHub {

    public static final Lazy lazyInstance;
    public static LongLinkClient longLinkClient;

    static {
        PlainGsonInitializer factory = PlainGsonInitializer.instance;
        // The factory runs on the first getValue call, not when this class loads.
        lazyInstance = LazyKt.lazy(factory);
    }

    /**
     * Replay 0 means a late collector sees no earlier values; the one extra buffer slot with
     * SUSPEND lets an emit finish without waiting for a slow collector, and a further emit
     * suspends until that slot frees.
     */
    public static final MutableSharedFlow firstMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow secondMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow thirdMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final SharedFlow firstFlow = FlowKt.asSharedFlow(firstMutableFlow);
    public static final SharedFlow secondFlow = FlowKt.asSharedFlow(secondMutableFlow);
    public static final SharedFlow thirdFlow = FlowKt.asSharedFlow(thirdMutableFlow);

    /**
     * Local clock plus the value stored in LongLinkStatusDispatcher.serverTimes under the "campus_im" tunnel name. With no entry it
     * is plain local time. Example: local 10000 and stored -1500 give 8500.
     */
    public static long currentServerTimeMillis() {
        LongLinkGlobal.INSTANCE.getClass();
        // The lookup runs while holding serverTimes' monitor.
        synchronized (LongLinkStatusDispatcher.serverTimes) {
            Long l = (Long) LongLinkStatusDispatcher.serverTimes.get(LongLink.INSTANCE.getTunnelName("campus_im"));
            if (l == null) {
                return System.currentTimeMillis();
            }
            return System.currentTimeMillis() + l;
        }
    }
}
