/*
 * Labels the source of a map move as API, gesture, animation or other, with a cached EnumEntries
 * list returned by getEntries.
 */
package app.map2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapMoveReason {
    API,
    GESTURE,
    ANIMATION,
    OTHER;

    private static final EnumEntries entries =
            EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MapMoveReason> getEntries() {
        return entries;
    }
}
