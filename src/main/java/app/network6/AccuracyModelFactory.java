/*
 * Zero-argument Kotlin function singleton whose invoke builds a new CellScoreTable on each call;
 * SolmeVanEstimator's constructor passes it to LazyKt.lazy.
 */
package app.network6;

import app.redmap.CellScoreTable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AccuracyModelFactory extends Lambda implements Function0 {
    public static final AccuracyModelFactory INSTANCE = new AccuracyModelFactory();

    public AccuracyModelFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CellScoreTable();
    }
}
