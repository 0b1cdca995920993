/*
 * Zero-argument function, usable as a Kotlin lazy initializer, that looks up the TelephonyManager
 * system service through the application context; one shared instance is kept in a static field.
 */
package netstatus;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TelephonyManagerProvider extends Lambda implements Function0 {
    public static final TelephonyManagerProvider instance = new TelephonyManagerProvider();

    public TelephonyManagerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        Object systemService = null;
        Context applicationContext = XYUtilsCenter.getApplication().getApplicationContext();
        if (applicationContext != null) {
            systemService = applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        }

        // Yields null when the application context is missing or the returned service is not a
        // TelephonyManager.
        return systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
    }
}
