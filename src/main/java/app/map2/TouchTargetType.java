package app.map2;

import mz.a_2;
import mz.b_2;

public enum TouchTargetType {
    NONE,
    POI,
    MARKER;

    /**
     * Returns one shared object built from values() at class load.
     */
    public static a_2<TouchTargetType> getEntries() {
        return entries;
    }

    private static final a_2 entries =
            new b_2<>(values());
}
