/*
 * Zero-argument Kotlin function singleton whose invoke builds a new GpsScoreTable;
 * SolmeVanEstimator's constructor passes it to LazyKt.lazy.
 */
package app.network6;

import app.redmap.GpsScoreTable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SampleStatsFactory extends Lambda implements Function0 {
    public static final SampleStatsFactory INSTANCE = new SampleStatsFactory();

    public SampleStatsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new GpsScoreTable();
    }
}
