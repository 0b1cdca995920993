package app.map2;

import mz.a_2;
import mz.b_2;

public enum MyLocationType {
    LOCATION_ROTATE,
    LOCATION_ROTATE_NO_CENTER,
    FOLLOW_NO_CENTER,
    MAP_ROTATE_NO_CENTER;

    public static a_2<MyLocationType> getEntries() {
        // The same entries object is returned on every call.
        return entries;
    }

    private static final a_2 entries =
            new b_2<>(values());
}
