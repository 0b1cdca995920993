/*
 * Applies one network update to a monitor. It switches the monitor to volatile info and captures
 * the previous info. When no NetInfo was supplied, it builds one from the network's capabilities.
 * It then publishes the new info and hands the old and new values to notifyIfChanged.
 */
package netstatus;

import android.net.Network;
import android.net.NetworkCapabilities;

import netinfo.NetInfo;

public final class NetStatusUpdateTask implements Runnable {
    public final NetworkMonitor monitor;
    public final NetInfo netInfo;
    public final Network network;
    public final Boolean flag;
    public final boolean force;

    public NetStatusUpdateTask(Network network, NetworkMonitor networkMonitor, NetInfo netInfo, Boolean bool, String tag, boolean z) {
        this.monitor = networkMonitor;
        this.netInfo = netInfo;
        this.network = network;
        this.flag = bool;
        this.force = z;
    }

    @Override
    public final void run() {
        NetworkMonitor monitor = this.monitor;
        NetInfo newInfo = this.netInfo;
        Network network = this.network;
        Boolean flag = this.flag;
        boolean force = this.force;
        // The flag is set before the read, so getNetInfo returns the previous volatile snapshot,
        // which the change comparison needs.
        monitor.useVolatileInfo = true;
        NetInfo cachedInfo = monitor.getNetInfo();
        NetworkCapabilities caps;
        try {
            caps = monitor.getCapabilities();
        } catch (Exception e) {
            e.toString();
            // If the capability lookup fails, the update continues with null capabilities.
            caps = null;
        }
        if (newInfo == null) {
            newInfo = new NetInfo();
            String netId = "";
            try {
                // The Network's string form serves as the id; if that conversion fails, the id
                // stays empty.
                netId = String.valueOf(network);
            } catch (Exception ignored) {
            }
            monitor.fillNetworkInfo(netId, newInfo, caps, flag, force);
        }
        monitor.volatileInfo = newInfo;
        monitor.notifyIfChanged(cachedInfo, newInfo);
    }
}
