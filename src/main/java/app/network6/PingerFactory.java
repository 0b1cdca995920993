/*
 * Supplier singleton that builds a new PingRunner per invoke; NetworkQualityDetector wraps it in a
 * Lazy so a single runner is shared.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import probe.PingRunner;

public final class PingerFactory  extends Lambda implements Function0 {

    public static final PingerFactory INSTANCE = new PingerFactory();

    public PingerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PingRunner();
    }
}
