package app.redmap;

import kotlin.jvm.functions.Function0;

import rz.m;

import app.network6.NetworkStatsRegistry;

public final class SignalScoreMapFactory extends m implements Function0 {
    public static final SignalScoreMapFactory INSTANCE = new SignalScoreMapFactory();

    public SignalScoreMapFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetworkStatsRegistry.listenerResults;
    }
}
