/*
 * Shared supplier that CommonParams maps to the sid parameter; each invoke returns an empty
 * string.
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class SidSupplier extends Lambda implements Function0 {

    public static final SidSupplier INSTANCE = new SidSupplier();
    public SidSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "";
    }
}
