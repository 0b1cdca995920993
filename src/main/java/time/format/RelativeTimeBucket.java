package time.format;

import mz.a_2;
import mz.b_2;

/**
 * Buckets for dates older than today. The formatter picks exactly one of them.
 */
public enum RelativeTimeBucket {
    IN_YESTERDAY,
    IN_LAST_7_DAYS,
    IN_SAME_YEAR,
    OTHER;

    private static final a_2 $ENTRIES = new b_2<>(values());

    public static a_2<RelativeTimeBucket> getEntries() {
        return $ENTRIES;
    }
}
