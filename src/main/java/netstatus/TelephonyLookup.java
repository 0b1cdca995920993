/*
 * Lazy initializer that resolves to the single shared NetStatusMonitor instance and backs
 * NetStatusBase.getMonitor.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TelephonyLookup extends Lambda implements Function0 {
    public static final TelephonyLookup INSTANCE = new TelephonyLookup();

    public TelephonyLookup() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetStatusMonitor.instance;
    }
}
