/*
 * Shared supplier that CommonParams maps to identifier_flag; each invoke returns the string "0".
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class IdentifierFlagSupplier extends Lambda implements Function0 {
    public static final IdentifierFlagSupplier INSTANCE = new IdentifierFlagSupplier();
    public IdentifierFlagSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "0";
    }
}
