/*
 * Four own-location display modes, distinguished by rotation and centering, with a cached
 * EnumEntries list returned by getEntries.
 */
package app.map2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MyLocationType {
    LOCATION_ROTATE,
    LOCATION_ROTATE_NO_CENTER,
    FOLLOW_NO_CENTER,
    MAP_ROTATE_NO_CENTER;

    public static EnumEntries<MyLocationType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries =
            EnumEntriesKt.enumEntries(values());
}
