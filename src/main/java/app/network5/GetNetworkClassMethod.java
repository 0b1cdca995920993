/*
 * Supplies, as a lazily called Function0, the reflective handle to TelephonyManager's declared
 * getNetworkClass(int). A missing method is rethrown unchecked, so NetworkTypeHelper.invokeSafely
 * catches it and yields null.
 */
package app.network5;

import android.telephony.TelephonyManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GetNetworkClassMethod extends Lambda implements Function0 {
    public static final GetNetworkClassMethod INSTANCE = new GetNetworkClassMethod();

    public GetNetworkClassMethod() {
        super(0);
    }

    public final Object invoke() {
        try {
            return TelephonyManager.class.getDeclaredMethod("getNetworkClass", Integer.TYPE);
        } catch (NoSuchMethodException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
