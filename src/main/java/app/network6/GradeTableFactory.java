/*
 * Zero-argument Kotlin function singleton whose invoke builds a new CellScoreTableHolder;
 * SolmeVanEstimator's gradeTable lazy calls it once, on first access.
 */
package app.network6;

import app.redmap.CellScoreTableHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class GradeTableFactory extends Lambda implements Function0 {
    public static final GradeTableFactory INSTANCE = new GradeTableFactory();

    public GradeTableFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CellScoreTableHolder();
    }
}
