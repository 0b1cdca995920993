package account.privacy;

import app.account.AccountUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Suppliers and callbacks that callers across the app build with a kind alone (nothing captured);
 * the kind picks what invoke does. Kinds that only back a lazy value nothing reads (2, 4, 15, 25,
 * 26) are never invoked.
 */
public final class BoundedValueCache implements Function0<Object> {
    public final int kind;

    public BoundedValueCache(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5: return com.lorvodex.utils.core.DeviceIdUtils.getDeviceId(); // the network library's client id (NetworkInitializer's app params)
            case 6:
                // The APM session id: the signed-in user's session token ("" when signed out).
                return AccountUtils.getSession();
            case 7:
                // The message menu was dismissed, or had nothing to show: nothing more to do.
            case 11:
                // The camera permission was refused: nothing more to do.
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("BoundedValueCache kind " + kind);
        }
    }
}
