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

import app.longlink.adapter.o;

import provider.IndexedFunction;

public final class CampusChannelHub {

    public static final Lazy lazyInstance;
    public static nm.c_2 longLinkClient;

    static {
        IndexedFunction factory = new IndexedFunction(6);
        lazyInstance = LazyKt.lazy(factory);
    }

    /**
     * Each flow below wraps the mutable flow of the same ordinal, for example firstFlow wraps
     * firstMutableFlow.
     */
    public static final MutableSharedFlow firstMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow secondMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow thirdMutableFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
    public static final SharedFlow firstFlow = FlowKt.asSharedFlow(firstMutableFlow);
    public static final SharedFlow secondFlow = FlowKt.asSharedFlow(secondMutableFlow);
    public static final SharedFlow thirdFlow = FlowKt.asSharedFlow(thirdMutableFlow);

    /**
     * Local clock plus the value stored in o.e under the "campus_im" tunnel name. With no entry it
     * is plain local time. Example: local 10000 and stored -1500 give 8500.
     */
    public static long currentServerTimeMillis() {
        LongLinkGlobal.h.getClass();
        // The lookup runs while holding o.e's monitor.
        synchronized (o.e) {
            Long l = (Long) o.e.get(LongLink.INSTANCE.getTunnelName("campus_im"));
            if (l == null) {
                return System.currentTimeMillis();
            }
            return System.currentTimeMillis() + l;
        }
    }
}
