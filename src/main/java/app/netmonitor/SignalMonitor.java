/*
 * Follows cellular signal strength: the constructor registers a SignalStrengthListener with the
 * TelephonyManager, and that listener stores the newest level in its own field. The monitor also
 * keeps the WifiManager plus a last level and time, both starting at -1.
 */
package app.netmonitor;

import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.network5.SignalStrengthBinsHolder;

public final class SignalMonitor {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public final WifiManager wifiManager;
    public long lastSignalTime;
    public int lastLevel;
    public final SignalStrengthListener signalListener;

    public SignalMonitor(TelephonyManager telephonyManager, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        SignalStrengthListener listener = new SignalStrengthListener();
        if (telephonyManager != null) {
            // Without a TelephonyManager nothing is registered and the listener's level stays -1.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        this.signalListener = listener;
        this.lastSignalTime = -1L;
        this.lastLevel = -1;
    }

    public static final class SignalStrengthListener extends PhoneStateListener {
        public int level = -1;

        @Override
        public final void onSignalStrengthsChanged(SignalStrength strength) {
            // A null update keeps the previous level.
            if (strength == null) {
                return;
            }
            int binCount = SignalStrengthBinsHolder.signalStrengthBins;
            int newLevel = -1;
            try {
                // If getLevel throws SecurityException, level becomes -1 rather than keeping an
                // older reading.
                newLevel = strength.getLevel();
            } catch (SecurityException exception) {
            }
            this.level = newLevel;
        }
    }
}
