/*
 * Three animation phases, START, RUNNING and END, with a cached Kotlin EnumEntries list returned
 * by getEntries.
 */
package app.map2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnimationState {
    START,
    RUNNING,
    END;

    public static EnumEntries<AnimationState> getEntries() {
        return entries;
    }

    private static final EnumEntries entries =
            EnumEntriesKt.enumEntries(values());
}
