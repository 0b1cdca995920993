/*
 * Turns epoch-millisecond timestamps into calendar dates, formatted times, elapsed unit counts and
 * localized weekday names for chat display. Calendar dates use a fixed UTC+8 offset. Formatted
 * times use the default zone that was current when each pattern's formatter was first built. Two
 * shared maps are filled lazily and reused by later calls from any thread: one holds formatters
 * per pattern, the other weekday names per day.
 */
package app.chat.display;

import com.lorvodex.utils.XYUtilsCenter;

import com.soltarex.chat.R;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.TextHashUtils;


/**
 * 日期格式化工具
 */
public final class DateFormats {
    /**
     * Shared instance through which the instance methods are called; it carries no state of its
     * own.
     */
    public static final DateFormats INSTANCE = new DateFormats();
    /**
     * Keyed by DayOfWeek ordinal, MONDAY 0 through SUNDAY 6; a name once stored is reused and
     * never reloaded from resources.
     */
    public static final ConcurrentHashMap<Integer, String> weekdayNames;
    /**
     * Keyed by the exact pattern string; each entry keeps the zone that was the default when it
     * was created.
     */
    public static final ConcurrentHashMap<String, DateTimeFormatter> formatterCache;

    static {
        DateTimeFormatter.ofPattern("yyMMddHHmmss");
        weekdayNames = new ConcurrentHashMap<>();
        formatterCache = new ConcurrentHashMap<>();
    }

    /**
     * 按东八区把时间戳换算为日期
     */
    public static LocalDate toLocalDate(long timestamp) {
        // The offset is fixed at +08:00 whatever the device zone, so 57600000 ms
        // (1970-01-01T16:00Z) maps to 1970-01-02.
        return Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.ofHours(8)).toLocalDate();
    }

    /**
     * 按给定格式格式化时间并带前后缀（格式化器按 pattern 缓存）
     */
    public final String formatWithAffixes(long timestamp, String pattern, String prefix, String suffix) {
        DateTimeFormatter formatter = formatterCache.get(pattern);
        if (formatter == null) {
            formatter = DateTimeFormatter.ofPattern(pattern, Locale.CHINA)
                    .withZone(TimeZone.getDefault().toZoneId());
            // With putIfAbsent, two threads building the same pattern at once both end up using
            // whichever formatter was stored first.
            DateTimeFormatter existing = formatterCache.putIfAbsent(pattern, formatter);
            if (existing != null) {
                formatter = existing;
            }
        }
        // prefix and suffix must be non-null. An empty one adds nothing; otherwise a space
        // separates it from the time, e.g. "Mon" gives "Mon 14:05".
        String prefixStr = prefix.length() == 0 ? "" : prefix.concat(" ");
        String suffixStr = suffix.length() == 0 ? "" : " ".concat(suffix);
        String timeStr = formatter.format(Instant.ofEpochMilli(timestamp));
        return TextHashUtils.concat3Plain(prefixStr, timeStr != null ? timeStr : "", suffixStr);
    }

    /**
     * 计算时间差单位数（minute / hour / day）
     */
    public final int elapsedUnits(long startTime, long endTime, String unit) {
        // Division truncates toward zero: a diff of 7,500,000 ms is 2 hours or 125 minutes, and a
        // negative diff gives zero or a negative count.
        long diff = endTime - startTime;
        switch (unit) {
            case "hour":
                return (int) (diff / 3600000);
            case "minute":
                return (int) (diff / 60000);
            case "day":
                // Days run from the start's UTC+8 calendar date to today's date from
                // LocalDate.now() in the default zone; endTime plays no part in this case.
                LocalDate startDate = toLocalDate(startTime);
                return (int) (LocalDate.now().toEpochDay() - startDate.toEpochDay());
            // Unit names are matched case-sensitively, and any other name yields 0.
            default:
                return 0;
        }
    }

    /**
     * 获取星期名称
     */
    public final String weekdayName(long timestamp) {
        LocalDate date = toLocalDate(timestamp);
        // The cache is checked by ordinal first, so resources are read only on the first call for
        // each weekday.
        String name = weekdayNames.get(date.getDayOfWeek().ordinal());
        if (name == null) {
            DayOfWeek dayOfWeek = date.getDayOfWeek();
            switch (dayOfWeek) {
                case SUNDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_sunday);
                    break;
                case MONDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_monday);
                    break;
                case TUESDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_tuesday);
                    break;
                case WEDNESDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_wednesday);
                    break;
                case THURSDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_thursday);
                    break;
                case FRIDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_friday);
                    break;
                case SATURDAY:
                    name = XYUtilsCenter.getApplication().getResources().getString(R.string.im_time_saturday);
                    break;
                default:
                    name = "";
                    break;
            }
            weekdayNames.put(date.getDayOfWeek().ordinal(), name);
        }
        return name;
    }
}
