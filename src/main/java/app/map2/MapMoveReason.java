package app.map2;

import mz.a_2;
import mz.b_2;

public enum MapMoveReason {
    API,
    GESTURE,
    ANIMATION,
    OTHER;

    private static final a_2 entries =
            new b_2<>(values());

    /**
     * Returns one shared object built from values() when the class loads.
     */
    public static a_2<MapMoveReason> getEntries() {
        return entries;
    }
}
