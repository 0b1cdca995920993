package device2;

import fz.k;

public final class DeviceInfo2 {
    
    public final k<String> hardware;

    public DeviceInfo2() {
        // The value comes from HardwareSupplier.INSTANCE, one shared supplier.
        this.hardware = new k<>(HardwareSupplier.INSTANCE);
    }

}
