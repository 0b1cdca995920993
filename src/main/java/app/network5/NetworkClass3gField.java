/*
 * Supplies, as a Function0, the reflective Field for TelephonyManager's declared
 * NETWORK_CLASS_3_G. A missing field is rethrown unchecked, so NetworkTypeHelper.invokeSafely
 * yields null, which Network3gValue maps to a null value.
 */
package app.network5;

import android.telephony.TelephonyManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkClass3gField extends Lambda implements Function0 {
    public static final NetworkClass3gField INSTANCE = new NetworkClass3gField();
    public NetworkClass3gField() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            return TelephonyManager.class.getDeclaredField("NETWORK_CLASS_3_G");
        } catch (NoSuchFieldException e) {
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
