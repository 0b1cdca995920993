package app.network6;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Supplier that builds a new SolmeVanEstimator on each invoke.
 */
public final class DetectorFactory extends Lambda implements Function0 {

    public static final DetectorFactory INSTANCE = new DetectorFactory();

    public DetectorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SolmeVanEstimator();
    }
}
