package device2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeviceInfo2 {
    
    public final Lazy<String> hardware;

    public DeviceInfo2() {
        // The value comes from HardwareSupplier.INSTANCE, one shared supplier.
        this.hardware = LazyKt.lazy(HardwareSupplier.INSTANCE);
    }

}
