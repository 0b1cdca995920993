/*
 * Supplies, as a lazily called Function0, the reflective handle to ConnectivityManager's declared
 * isNetworkTypeWifi(int). A missing method is rethrown unchecked, so
 * NetworkTypeHelper.invokeSafely turns it into null.
 */
package app.network5;

import android.net.ConnectivityManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IsNetworkTypeWifiMethod extends Lambda implements Function0 {
    public static final IsNetworkTypeWifiMethod INSTANCE = new IsNetworkTypeWifiMethod();
    public IsNetworkTypeWifiMethod() {
        super(0);
    }
    @Override
    public final Object invoke() {
        try {
            return ConnectivityManager.class.getDeclaredMethod("isNetworkTypeWifi", Integer.TYPE);
        } catch (NoSuchMethodException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the checked exception pass through unchanged.
        throw (T) thrown;
    }
}
