/*
 * Process-wide static holder for network-recovery state: a shared config, a listener list and
 * three atomic flags. getProbeUrl picks the probe target from the config's URL type.
 * notifyNetRecover logs the source and the listener count, logs each listener while holding the
 * INSTANCE lock, and then clears the notifying flag.
 */
package netstatus;

import app.callbacks.TaskRunner;
import kotlin.Unit;

import com.lorvodex.net.statusv2.NetRecoverConfig;
import app.log.AppLogger;
import app.recover.RecoverListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetRecoverManager {

    public static final NetRecoverManager INSTANCE = new NetRecoverManager();

    public static final NetRecoverConfig config = new NetRecoverConfig();

    public static final ArrayList listeners = new ArrayList<>();

    public static final AtomicBoolean recovering;

    public static final AtomicBoolean notifying;

    public static final AtomicBoolean probeRunning;

    static {
        new LinkedHashSet<>();
        recovering = new AtomicBoolean(false);
        notifying = new AtomicBoolean(false);
        probeRunning = new AtomicBoolean(false);
        new TaskRunner(3);
    }

    public static final String getProbeUrl() {
        NetRecoverConfig config = NetRecoverManager.config;
        int urlType = config.getUrlType();
        // Type 2 selects the third-party URL, and type 1 and any other value select
        // getProbeXhsUrl; for example, type 0 falls through to the last branch.
        return urlType != 1 ? urlType != 2 ? config.getProbeXhsUrl() : config.getProbeThirdUrl() : config.getProbeXhsUrl();
    }

    public static void notifyNetRecover(String recoverSource) {
        StringBuilder builder = new StringBuilder().append("notifyNetRecover, source : ").append(recoverSource).append(", listenerListSize is ");
        ArrayList listeners = NetRecoverManager.listeners;
        AppLogger.info("NetRecoverCbMgr", builder.append(listeners.size()).toString());
        // Both exit paths reset notifying, including this early return when there are no
        // listeners.
        if (listeners.isEmpty()) {
            notifying.set(false);
            return;
        }
        new ArrayList<>().addAll(listeners);
        // The walk runs under the INSTANCE monitor, so other code that locks INSTANCE cannot
        // change the list while the walk is in progress.
        synchronized (INSTANCE) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                RecoverListener listener = (RecoverListener) it.next();
                listener.getClass();
                AppLogger.info("NetRecoverCbMgr", "removeTimerRunnable, " + listener);
            }
            Unit unit = Unit.INSTANCE;
        }
        notifying.set(false);
    }
}
