package app.score;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ranges.ClosedRange;

/**
 * A score table of the network quality estimate: value ranges, each mapped to the score of the
 * values inside it, in the map that the subclass names (app/redmap's Wifi, Cell and Gps tables).
 * Written from its callers: the subclasses and SolmeVanEstimator, which scales a ping's stability
 * by scoreForTtl of its average TTL.
 */
public abstract class BaseScoreTable {

    public abstract LinkedHashMap getScoreMap();

    /**
     * The score of the first range, in the map's order, that holds ttl; 1.0 (the stability is not
     * scaled) when no range does.
     */
    public final double scoreForTtl(long ttl) {
        for (Map.Entry entry : (Iterable<Map.Entry>) getScoreMap().entrySet()) {
            if (((ClosedRange) entry.getKey()).contains(ttl)) {
                return ((Number) entry.getValue()).doubleValue();
            }
        }
        return 1.0;
    }
}
