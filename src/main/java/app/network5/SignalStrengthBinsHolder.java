/*
 * Holds the number of signal-strength bins, set once during class initialization. Above API 29 (Q)
 * it stays 5. On older versions it reads SignalStrength's public static NUM_SIGNAL_STRENGTH_BINS,
 * and keeps 5 if the lookup or the read fails.
 */
package app.network5;

import android.os.Build;
import android.telephony.SignalStrength;

import java.lang.reflect.Field;

public final class SignalStrengthBinsHolder {
    public static int signalStrengthBins = 5; // default value

    static {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            signalStrengthBins = 5;
        } else {
            Field field = null;
            try {
                field = SignalStrength.class.getField("NUM_SIGNAL_STRENGTH_BINS");
            } catch (Exception e) {
                e.toString();
            }

            if (field != null) {
                field.setAccessible(true);
                try {
                    signalStrengthBins = field.getInt(null);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }
}
