/*
 * Zero-argument Kotlin function singleton whose invoke builds a new ScoreLookup, which
 * SolmeVanEstimator uses lazily to score network subtypes.
 */
package app.network6;

import app.redmap.ScoreLookup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RttModelFactory extends Lambda implements Function0 {
    public static final RttModelFactory INSTANCE = new RttModelFactory();

    public RttModelFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ScoreLookup();
    }
}
