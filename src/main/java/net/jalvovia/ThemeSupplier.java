/*
 * Shared supplier that CommonParams maps to the uis parameter; each invoke returns the string
 * "light".
 */
package net.jalvovia;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class ThemeSupplier extends Lambda implements Function0 {

    public static final ThemeSupplier INSTANCE = new ThemeSupplier();
    public ThemeSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "light";
    }
}
