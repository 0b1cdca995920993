/*
 * Shared supplier that CommonParams maps to the device_fingerprint parameter; each invoke returns
 * an empty string.
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class DeviceFingerprintSupplier extends Lambda implements Function0 {
    public static final DeviceFingerprintSupplier INSTANCE = new DeviceFingerprintSupplier();
    public DeviceFingerprintSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "";
    }
}
