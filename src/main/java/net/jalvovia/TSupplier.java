/*
 * Shared supplier that CommonParams maps to the t parameter; each invoke returns an empty string.
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class TSupplier extends Lambda implements Function0 {
    public static final TSupplier INSTANCE = new TSupplier();

    public TSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "";
    }
}
