/*
 * Returns the score stored for a network type in the lazily loaded streamingResults map, or 0 when
 * no key matches.
 */
package app.redmap;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Map;
import java.util.Set;

import app.network4.NetworkType;

public final class ScoreLookup {
    public final Lazy lazyScoreMap = LazyKt.lazy(ScoreLookupFactory.INSTANCE);

    public ScoreLookup() {
    }

    public final Integer getScoreForKey(NetworkType connectionType) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.lazyScoreMap.getValue()).entrySet()) {
            // Keys are matched by reference (==), so an equal but distinct key object does not
            // match.
            if (connectionType == entry.getKey()) {
                return (Integer) entry.getValue();
            }
        }
        return 0;
    }
}
