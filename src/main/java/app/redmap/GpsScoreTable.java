/*
 * Backs BaseScoreTable with NetworkStatsRegistry.httpResults, returning that shared map itself, so
 * changes to it show through.
 */
package app.redmap;

import java.util.LinkedHashMap;

import app.network6.NetworkStatsRegistry;
import app.score.BaseScoreTable;

public final class GpsScoreTable extends BaseScoreTable {
    @Override
    public final LinkedHashMap getScoreMap() {
        return NetworkStatsRegistry.httpResults;
    }
}
