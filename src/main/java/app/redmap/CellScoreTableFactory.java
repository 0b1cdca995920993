package app.redmap;

import kotlin.jvm.functions.Function0;

import rz.m;

import app.network6.NetworkStatsRegistry;

public final class CellScoreTableFactory extends m implements Function0 {
    public static final CellScoreTableFactory INSTANCE = new CellScoreTableFactory();

    public CellScoreTableFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetworkStatsRegistry.pingResults;
    }
}
