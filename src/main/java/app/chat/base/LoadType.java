/*
 * Four load kinds, with a Kotlin entries list built once from values() and shared by getEntries.
 */
package app.chat.base;

public enum LoadType {
    END,
    PAGING,
    OTHERS,
    UP;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<LoadType> getEntries() {
        return $ENTRIES;
    }
}
