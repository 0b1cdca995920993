package campus.push;

import app.codec.AppHelper;

import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkGlobal;

import fz.k;

import k20.e0_2;
import k20.i0;

import app.longlink.adapter.o;

import provider.IndexedFunction;

public final class CampusChannelHub {

    public static final k lazyInstance;
    public static nm.c_2 longLinkClient;

    static {
        IndexedFunction factory = new IndexedFunction(6);
        lazyInstance = new k<>(factory);
    }

    /**
     * Each flow below wraps the mutable flow of the same ordinal, for example firstFlow wraps
     * firstMutableFlow.
     */
    public static final i0 firstMutableFlow = AppHelper.createSharedFlow(0, 1, null, 4);
    public static final i0 secondMutableFlow = AppHelper.createSharedFlow(0, 1, null, 4);
    public static final i0 thirdMutableFlow = AppHelper.createSharedFlow(0, 1, null, 4);
    public static final e0_2 firstFlow = new e0_2<>(firstMutableFlow);
    public static final e0_2 secondFlow = new e0_2<>(secondMutableFlow);
    public static final e0_2 thirdFlow = new e0_2<>(thirdMutableFlow);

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
