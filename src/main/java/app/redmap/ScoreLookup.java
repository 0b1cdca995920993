package app.redmap;

import fz.k;

import java.util.Map;
import java.util.Set;

import app.network4.BuildConfig;

public final class ScoreLookup {
    public final k lazyScoreMap = new k<>(ScoreLookupFactory.INSTANCE);

    public ScoreLookup() {
    }

    /**
     * Keys are matched by reference. A missing key yields 0, while a key mapped to null yields
     * null.
     */
    public final Integer getScoreForKey(BuildConfig connectionType) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.lazyScoreMap.getValue()).entrySet()) {
            if (connectionType == entry.getKey()) {
                return (Integer) entry.getValue();
            }
        }
        return 0;
    }
}
