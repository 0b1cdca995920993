/*
 * Builds a SignalMonitor from the telephony and Wi-Fi managers held lazily by NetStatusMonitor and
 * stores it in NetStatusMonitor's static wifiSignalCache field; a kind of 0 does nothing.
 */
package app.campus.post;

import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.netmonitor.SignalMonitor;

import netstatus.NetStatusMonitor;

public final class DeviceInitTask implements Runnable {

    public final int kind;

    public DeviceInitTask(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        // kind 为 0 时不做任何事
        if (this.kind != 0) {
            // 初始化网络信号监测
            NetStatusMonitor instance = NetStatusMonitor.instance;
            // Each getValue call runs that holder's initializer only on first access.
            SignalMonitor signalmonitor = new SignalMonitor(
                    (TelephonyManager) NetStatusMonitor.telephonyManagerLazy.getValue(),
                    (WifiManager) NetStatusMonitor.wifiManagerLazy.getValue()
            );
            NetStatusMonitor.wifiSignalCache = signalmonitor;
        }
    }
}
