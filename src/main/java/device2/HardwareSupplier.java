/*
 * Computes the value for HardwareInfo's lazy hardware field from Build.HARDWARE. A null field or
 * any Throwable while reading it yields an empty string; failures are logged, not rethrown.
 */
package device2;

import android.os.Build;

import app.log.AppLogger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HardwareSupplier extends Lambda<String> implements Function0<String> {

    /**
     * Shared single instance; it holds no state.
     */
    public static final HardwareSupplier INSTANCE = new HardwareSupplier();

    public HardwareSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        String fallback = "";
        try {
            String hardware = Build.HARDWARE;
            if (hardware != null) {
                return hardware;
            }
        } catch (Throwable e) {
            AppLogger.error("DynamicBuildConfig", "Failed to get hardware!", e);
        }
        return fallback;
    }

}
