/*
 * Lazy initializer that resolves the Wi-Fi system service from the application context.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.jvm.functions.Function0;

public final class WifiManagerLookup extends Lambda implements Function0 {
    public static final WifiManagerLookup INSTANCE = new WifiManagerLookup();

    public WifiManagerLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context app = XYUtilsCenter.getApplication().getApplicationContext();
        Object systemService = null;
        // Returns null instead of failing when the context is missing, the service is absent, or
        // the service is not a WifiManager.
        if (app != null) {
            systemService = app.getSystemService(Context.WIFI_SERVICE);
        }
        return (WifiManager) (systemService instanceof WifiManager ? systemService : null);
    }
}
