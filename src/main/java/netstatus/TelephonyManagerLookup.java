/*
 * Lazy initializer that resolves the telephony system service from the application context.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.jvm.functions.Function0;

public final class TelephonyManagerLookup extends Lambda implements Function0 {
    public static final TelephonyManagerLookup INSTANCE = new TelephonyManagerLookup();

    public TelephonyManagerLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context app = XYUtilsCenter.getApplication().getApplicationContext();
        Object systemService = null;
        // Returns null instead of failing when the context is missing, the service is absent, or
        // the service is not a TelephonyManager.
        if (app != null) {
            systemService = app.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return (TelephonyManager) (systemService instanceof TelephonyManager ? systemService : null);
    }
}
