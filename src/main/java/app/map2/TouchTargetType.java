/*
 * Kinds of touch target, none, POI or marker, with cached EnumEntries; XYMarkerOptions uses NONE
 * as its default collision list.
 */
package app.map2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TouchTargetType {
    NONE,
    POI,
    MARKER;

    public static EnumEntries<TouchTargetType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries =
            EnumEntriesKt.enumEntries(values());
}
