/*
 * Backs BaseScoreTable with NetworkStatsRegistry.nqeResults, returning that shared map itself, so
 * changes to it show through.
 */
package app.redmap;

import java.util.LinkedHashMap;

import app.network6.NetworkStatsRegistry;
import app.score.BaseScoreTable;

public final class WifiScoreTable extends BaseScoreTable {
    @Override
    public final LinkedHashMap getScoreMap() {
        return NetworkStatsRegistry.nqeResults;
    }
}
