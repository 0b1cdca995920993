/*
 * Shared zero-argument function that returns NetworkStatsRegistry.streamingResults. ScoreLookup
 * passes INSTANCE to LazyKt.lazy, so a later reassignment of that registry field is not seen.
 */
package app.redmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.network6.NetworkStatsRegistry;

public final class ScoreLookupFactory extends Lambda<Object> implements Function0<Object> {
    public static final ScoreLookupFactory INSTANCE = new ScoreLookupFactory();

    public ScoreLookupFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetworkStatsRegistry.streamingResults;
    }
}
