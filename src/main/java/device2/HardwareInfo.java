/*
 * Exposes the device hardware name, computed once on first access through HardwareSupplier.
 */
package device2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HardwareInfo {
    
    public final Lazy<String> hardware;

    public HardwareInfo() {
        this.hardware = LazyKt.lazy(HardwareSupplier.INSTANCE);
    }

}
