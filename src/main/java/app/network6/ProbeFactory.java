/*
 * Zero-argument Kotlin function singleton whose invoke returns the shared ChatUtils.INSTANCE
 * rather than building a new object.
 */
package app.network6;

import app.chat3.ChatUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProbeFactory extends Lambda implements Function0 {
    public static final ProbeFactory INSTANCE = new ProbeFactory();

    public ProbeFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ChatUtils.INSTANCE;
    }
}
