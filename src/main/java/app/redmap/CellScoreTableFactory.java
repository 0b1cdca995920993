/*
 * Shared zero-argument function that returns NetworkStatsRegistry.pingResults when invoked.
 * CellScoreTableHolder passes INSTANCE to LazyKt.lazy, so the map is read only on first access.
 */
package app.redmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.network6.NetworkStatsRegistry;

public final class CellScoreTableFactory extends Lambda<Object> implements Function0<Object> {
    public static final CellScoreTableFactory INSTANCE = new CellScoreTableFactory();

    public CellScoreTableFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return NetworkStatsRegistry.pingResults;
    }
}
