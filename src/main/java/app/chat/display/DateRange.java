/*
 * Names four buckets a date can fall into, from yesterday to other, with a Kotlin entries list
 * built once from values().
 */
package app.chat.display;

/**
 * 日期范围概念
 */
public enum DateRange {
    /**
     * 昨天
     */
    IN_YESTERDAY,

    /**
     * 7天内
     */
    IN_LAST_7_DAYS,

    /**
     * 更早，但同一年
     */
    IN_SAME_YEAR,

    /**
     * 其他
     */
    OTHER;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<DateRange> getEntries() {
        return $ENTRIES;
    }
}
