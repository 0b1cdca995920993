package app.redmap;

import fz.k;

public final class CellScoreTableHolder {
    /**
     * Built from CellScoreTableFactory, which supplies NetworkStatsRegistry.pingResults.
     */
    public final k lazyScoreMap = new k<>(CellScoreTableFactory.INSTANCE);

    public CellScoreTableHolder() {
    }
}
