/*
 * Zero-argument Kotlin function singleton whose invoke builds a new SignalScoreCalculator;
 * SolmeVanEstimator's signalModel lazy creates it on first use.
 */
package app.network6;

import app.redmap.SignalScoreCalculator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SignalModelFactory extends Lambda implements Function0 {
    public static final SignalModelFactory INSTANCE = new SignalModelFactory();

    public SignalModelFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SignalScoreCalculator();
    }
}
