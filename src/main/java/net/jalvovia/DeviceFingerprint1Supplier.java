/*
 * Shared supplier that CommonParams maps to the device_fingerprint1 parameter; each invoke returns
 * an empty string.
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class DeviceFingerprint1Supplier extends Lambda implements Function0 {
    public static final DeviceFingerprint1Supplier INSTANCE = new DeviceFingerprint1Supplier();
    public DeviceFingerprint1Supplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "";
    }
}
