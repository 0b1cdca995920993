/*
 * Turns a timestamp into a short relative label, testing thresholds in order. Under two minutes,
 * or any future time, gives the just-now string. Under an hour gives minutes ago, and the same
 * calendar day gives hours ago. Older dates fall into a RelativeTimeBucket for days ago, yesterday
 * plus the clock time, month and day, or the full date. Text comes from the app resources through
 * XYUtilsCenter.appContext, and formatting goes through DateFormatter.
 */
package time.format;

import android.content.res.Resources;

import com.soltarex.utils.R;

import com.lorvodex.utils.XYUtilsCenter;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;

public final class RelativeTimeFormatter {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        new ConcurrentHashMap<>();
    }

    // Bit 4 drops the date text. The suffix is empty.
    public static String formatClock(long timestamp, String dateText, int flags) {
        if ((flags & 4) != 0) {
            dateText = "";
        }
        return DateFormatter.INSTANCE.formatTimestamp(timestamp, "HH:mm", dateText, "");
    }

    public static String formatRelativeTime(long timestamp) {
        // A zero timestamp returns an empty string before any resource lookup.
        if (timestamp == 0) {
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        Resources resources = XYUtilsCenter.appContext.getResources();
        // A timestamp 90000 ms old gives just now; one 150000 ms old falls through to the minute
        // branch, which gives 150000 / 60000 = 2.
        if ((0 <= currentTimeMillis - timestamp && currentTimeMillis - timestamp < 120000) || timestamp > currentTimeMillis) {
            return resources.getString(R.string.common_time_just_now);
        }
        if (0 <= currentTimeMillis - timestamp && currentTimeMillis - timestamp < 3600000) {
            int elapsedUnits = DateFormatter.INSTANCE.elapsedUnits(timestamp, currentTimeMillis, "minute");
            return elapsedUnits + resources.getString(R.string.common_time_minute_ago);
        }
        LocalDate localDate = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate();
        if (localDate.isEqual(Instant.ofEpochMilli(currentTimeMillis).atZone(ZoneId.systemDefault()).toLocalDate())) {
            // This branch is reached only at 3600000 ms or more, so the count is at least 1.
            int elapsedUnits2 = DateFormatter.INSTANCE.elapsedUnits(timestamp, currentTimeMillis, "hour");
            return elapsedUnits2 + resources.getString(R.string.common_time_hour_ago);
        }
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        long dateTime = timestamp;
        LocalDate time = DateFormatter.toLocalDate(dateTime);
        LocalDate now = LocalDate.now();
        // Yesterday is tested first, so it wins over the seven-day range. Three days ago gives
        // IN_LAST_7_DAYS. Exactly seven days ago is not after now.minusWeeks(1), so it falls to
        // the same-year or other bucket. This date uses UTC+8, while the same-day check above uses
        // the system zone.
        RelativeTimeBucket selectRelativeBucket = time.isEqual(now.minusDays(1L)) ? RelativeTimeBucket.IN_YESTERDAY : time.isAfter(now.minusWeeks(1L)) && time.isBefore(now.plusWeeks(1L)) ? RelativeTimeBucket.IN_LAST_7_DAYS : time.getYear() == now.getYear() ? RelativeTimeBucket.IN_SAME_YEAR : RelativeTimeBucket.OTHER;
        switch (selectRelativeBucket) {
            case IN_LAST_7_DAYS:
                int elapsedUnits3 = dateFormatter.elapsedUnits(timestamp, currentTimeMillis, "day");
                return elapsedUnits3 + resources.getString(R.string.common_time_day_ago);
            case IN_YESTERDAY:
                // The yesterday text is the prefix before HH:mm.
                return formatClock(timestamp, resources.getString(R.string.common_time_yesterday), 8);
            case OTHER:
                return DateFormatter.INSTANCE.formatTimestamp(timestamp, "yyyy-MM-dd", "", "");
            case IN_SAME_YEAR:
                return DateFormatter.INSTANCE.formatTimestamp(timestamp, "MM-dd", "", "");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
