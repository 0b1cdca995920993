/*
 * Live network-state source built on ConnectivityManager's NetworkInfo for the active network.
 * Each query fetches NetworkInfo again, swallows lookup exceptions, and classifies type and
 * subtype through NetworkTypeHelper. One shared instance is exposed, together with lazily resolved
 * Wi-Fi and telephony managers and a static Wi-Fi signal cache read by NetStatusBase.getNetStatus.
 * Loading the class posts a device-init task to the shared handler.
 */
package netstatus;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

import app.network5.NetworkTypeHelper;
import app.netmonitor.SignalMonitor;
import network2.NetworkMonitor;
import app.network4.ConnectionType;
import app.network4.NetworkType;
import app.campus.post.DeviceInitTask;

public final class NetStatusMonitor extends NetworkMonitor {

    /**
     * While this is null, NetStatusBase.getNetStatus reports neither a Wi-Fi level nor signal
     * bins.
     */
    public static SignalMonitor wifiSignalCache;

    public static final NetStatusMonitor instance = new NetStatusMonitor();

    public static final Lazy wifiManagerLazy = LazyKt.lazy(WifiManagerLookup.INSTANCE);

    public static final Lazy telephonyManagerLazy = LazyKt.lazy(TelephonyManagerLookup.INSTANCE);

    static {
        NetworkMonitor.handler.post(new DeviceInitTask(1));
    }

    /**
     * Returns null without a ConnectivityManager; exceptions propagate, and every caller in this
     * class catches them.
     */
    public final NetworkInfo getNetworkInfo() throws Exception {
        ConnectivityManager cm = getConnectivityManager();
        if (cm != null) {
            return cm.getNetworkInfo(getActiveNetwork());
        }
        return null;
    }

    /**
     * A connecting network counts as connected. The result is null, not false, when no NetworkInfo
     * could be read, so callers can tell unknown apart from offline.
     */
    public final Boolean isConnected() {
        NetworkInfo info = null;
        try {
            info = getNetworkInfo();
        } catch (Exception e) {
            e.toString();
        }
        if (info == null) {
            return null;
        }
        return Boolean.valueOf(info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING);
    }

    /**
     * Unlike isConnected, a missing NetworkInfo yields FALSE here; a null type name is passed on
     * as an empty string.
     */
    public final Boolean isWifi() {
        NetworkInfo info = null;
        try {
            info = getNetworkInfo();
        } catch (Exception e) {
            e.toString();
        }
        if (info == null) {
            return Boolean.FALSE;
        }
        Method method = NetworkTypeHelper.isNetworkTypeWifiMethod;
        int type = info.getType();
        String typeName = info.getTypeName();
        return Boolean.valueOf(NetworkTypeHelper.isWifiType(type, typeName == null ? "" : typeName));
    }

    /**
     * A missing NetworkInfo yields FALSE; a null type name is passed on as an empty string.
     */
    public final Boolean isMobile() {
        NetworkInfo info = null;
        try {
            info = getNetworkInfo();
        } catch (Exception e) {
            e.toString();
        }
        if (info == null) {
            return Boolean.FALSE;
        }
        Method method = NetworkTypeHelper.isNetworkTypeMobileMethod;
        int type = info.getType();
        String typeName = info.getTypeName();
        return Boolean.valueOf(NetworkTypeHelper.isMobileType(type, typeName == null ? "" : typeName));
    }

    public final NetworkType getNetSubtype() {
        NetworkInfo info = null;
        try {
            info = getNetworkInfo();
        } catch (Exception e) {
            e.toString();
        }
        // Without NetworkInfo the subtype is _UNKNOWN rather than null.
        if (info == null) {
            return NetworkType._UNKNOWN;
        }
        int type = info.getType();
        String subType = info.getSubtypeName();
        if (subType == null) {
            subType = "";
        }
        // Checks run in the order Wi-Fi, 5G, 4G, 3G, 2G, and the first match wins. The 5G check
        // takes the numeric subtype, while the others take the connection type; every check also
        // gets the subtype name.
        NetworkType networkType = NetworkTypeHelper.isWifiType(type, subType) ? NetworkType._WIFI : NetworkTypeHelper.is5gType(info.getSubtype(), subType) ? NetworkType._5G : NetworkTypeHelper.is4gType(type, subType) ? NetworkType._4G : NetworkTypeHelper.is3gType(type, subType) ? NetworkType._3G : NetworkTypeHelper.is2gType(type, subType) ? NetworkType._2G : NetworkType._UNKNOWN;
        return networkType;
    }

    /**
     * Wi-Fi takes precedence over mobile; with no NetworkInfo both checks return false, giving
     * TYPE_UNKNOWN.
     */
    public final ConnectionType getNetType() {
        return isWifi().booleanValue() ? ConnectionType.TYPE_WIFI : isMobile().booleanValue() ? ConnectionType.TYPE_MOBILE : ConnectionType.TYPE_UNKNOWN;
    }

    @Override
    public final void onError() {
    }
}
