package app.redmap;

import kotlin.jvm.functions.Function0;

import rz.m;

import app.network6.NetworkStatsRegistry;

public final class ScoreLookupFactory extends m implements Function0 {
    public static final ScoreLookupFactory INSTANCE = new ScoreLookupFactory();

    public ScoreLookupFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetworkStatsRegistry.streamingResults;
    }
}
