/*
 * Names the calendar ranges that RelativeTimeFormatter sorts older timestamps into before picking
 * a text format.
 */
package time.format;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RelativeTimeBucket {
    IN_YESTERDAY,
    IN_LAST_7_DAYS,
    IN_SAME_YEAR,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RelativeTimeBucket> getEntries() {
        return $ENTRIES;
    }
}
