/*
 * Base for network-status sources that can answer either from stored NetInfo or from live system
 * queries. getMonitor lazily resolves the shared NetStatusMonitor through TelephonyLookup.
 * getNetInfo returns the volatile snapshot once useVolatileInfo is set; otherwise it returns the
 * cached one, calling refresh first if there is none. chooseValue decides which source answers,
 * and getNetStatus combines the live connection type with a Wi-Fi signal level read at most once
 * per second.
 */
package netstatus;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;
import netinfo.NetSignalStrength;
import app.network5.SignalStrengthBinsHolder;
import app.netmonitor.SignalMonitor;
import network2.NetworkMonitor;
import app.network4.ConnectionType;

public abstract class NetStatusBase extends NetworkMonitor {
    /**
     * Read only while useVolatileInfo is false; when it is null, getNetInfo calls refresh once
     * before reading it.
     */
    public NetInfo cachedInfo;
    /**
     * Declared volatile so that a write made by an update task on one thread is seen by readers on
     * other threads.
     */
    public volatile NetInfo volatileInfo;
    /**
     * Once true, getNetInfo ignores cachedInfo and never calls refresh.
     */
    public volatile boolean useVolatileInfo;
    public final Lazy monitorLazy = LazyKt.lazy(TelephonyLookup.INSTANCE);

    public final NetStatusMonitor getMonitor() {
        return (NetStatusMonitor) monitorLazy.getValue();
    }

    public final NetInfo getNetInfo() {
        NetInfo info;
        if (!useVolatileInfo) {
            if (cachedInfo == null) {
                refresh();
            }
            // This can still be null: the base refresh does nothing, so the result stays null
            // unless a subclass fills cachedInfo.
            info = cachedInfo;
        } else {
            info = volatileInfo;
        }
        return info;
    }

    public final NetSignalStrength getNetStatus() {
        ConnectionType connectionType = getMonitor().getNetType();
        SignalMonitor signalMonitor = NetStatusMonitor.wifiSignalCache;
        Integer wifiLevel;
        if (signalMonitor != null) {
            int level;
            // A level read less than a second ago is reused
            if (SystemClock.elapsedRealtime() - signalMonitor.lastSignalTime < 1000L) {
                level = signalMonitor.lastLevel;
            } else {
                // -1 means no reading, and it remains if Wi-Fi is on but no connection info is
                // available.
                int newLevel = -1;
                WifiManager wifiManager = signalMonitor.wifiManager;
                try {
                    boolean wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
                    if (wifiEnabled) {
                        // After initialization, a stored level other than -1 is reused; otherwise
                        // the RSSI is mapped to one of 5 levels, 0 to 4.
                        if (SignalMonitor.initialized.get()) {
                            int cachedLevel = signalMonitor.lastLevel;
                            if (cachedLevel != -1) {
                                newLevel = cachedLevel;
                            } else {
                                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                if (connectionInfo != null) {
                                    newLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
                                }
                            }
                        } else {
                            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                            if (connectionInfo != null) {
                                newLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
                            }
                        }
                    } else {
                        // With Wi-Fi off or no WifiManager, the level comes from the signal
                        // listener instead.
                        newLevel = signalMonitor.signalListener.level;
                    }
                } catch (Exception ignored) {
                }
                signalMonitor.lastLevel = newLevel;
                signalMonitor.lastSignalTime = SystemClock.elapsedRealtime();
                level = signalMonitor.lastLevel;
            }
            wifiLevel = level;
        } else {
            wifiLevel = null;
        }
        // Bins are reported only when a signal cache exists, matching wifiLevel, which is null in
        // the same case.
        Integer signalBins = NetStatusMonitor.wifiSignalCache != null ? Integer.valueOf(SignalStrengthBinsHolder.signalStrengthBins) : null;
        return new NetSignalStrength(connectionType, wifiLevel, signalBins);
    }

    /**
     * Hook for subclasses to fill cachedInfo; getNetInfo calls it whenever cachedInfo is null.
     */
    public void refresh() {
    }

    /**
     * With this default of false, chooseValue always uses the system getter.
     */
    public boolean isCacheValid() {
        return false;
    }

    /**
     * The cache getter is consulted only when isCacheValid is true, and a null from it still falls
     * back to the system getter; for example, a missing NetInfo makes the cache getters return
     * null, so a live query runs instead.
     */
    public final <T> T chooseValue(Function0<? extends T> systemApiGetter, Function0<? extends T> cacheGetter) {
        boolean isCacheValid = isCacheValid();
        T result;
        if (isCacheValid) {
            result = cacheGetter.invoke();
            if (result != null) {
                return result;
            } else {
                return systemApiGetter.invoke();
            }
        } else {
            return systemApiGetter.invoke();
        }
    }
}
