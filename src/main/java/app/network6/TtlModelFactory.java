/*
 * Zero-argument Kotlin function singleton that builds a new WifiScoreTable, which
 * SolmeVanEstimator's ttlModel lazy uses to score average ping TTLs.
 */
package app.network6;

import app.redmap.WifiScoreTable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TtlModelFactory extends Lambda implements Function0 {
    public static final TtlModelFactory INSTANCE = new TtlModelFactory();

    public TtlModelFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new WifiScoreTable();
    }
}
