/*
 * Maps the subtype alias stored in the monitor's NetInfo back to a NetworkType, as the cache side
 * of chooseValue. The string is compared against each constant's alias in the order Wi-Fi, 5G, 4G,
 * 3G, 2G, then unknown, and the first match is returned.
 */
package netstatus;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;
import app.network4.NetworkType;

public final class NetSubtypeGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public NetSubtypeGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        NetInfo netInfo = monitor.getNetInfo();
        if (netInfo != null) {
            String netSubType = netInfo.getNetSubType();
            if (netSubType != null) {
                NetworkType.Companion.getClass();
                NetworkType value = NetworkType._WIFI;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
                value = NetworkType._5G;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
                value = NetworkType._4G;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
                value = NetworkType._3G;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
                value = NetworkType._2G;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
                value = NetworkType._UNKNOWN;
                if (Intrinsics.areEqual(netSubType, value.getAlias())) {
                    return value;
                }
            }
        }
        // Reached for a missing NetInfo, a missing subtype or a string that matches no alias; the
        // null makes chooseValue fall back to the live subtype.
        return null;
    }
}
