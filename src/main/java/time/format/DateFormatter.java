/*
 * Formats epoch-millisecond timestamps and counts the time elapsed between two of them.
 * formatTimestamp keeps one formatter per pattern string in a concurrent map shared by all
 * callers, then joins optional prefix and suffix text around the result. The zones differ by
 * method: formatting uses the device default zone, while toLocalDate uses a fixed offset of UTC+8.
 * The day count compares that UTC+8 date with LocalDate.now() in the default zone.
 */
package time.format;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.TextHashUtils;


public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();
    public static final ConcurrentHashMap<String, DateTimeFormatter> formatterCache = new ConcurrentHashMap<>();

    public static LocalDate toLocalDate(long timestamp) {
        return Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.ofHours(8)).toLocalDate();
    }

    public final String formatTimestamp(long timestamp, String pattern, String prefix, String suffix) {
        String sb;
        String sb2;
        ConcurrentHashMap<String, DateTimeFormatter> concurrentHashMap = formatterCache;
        DateTimeFormatter dateTimeFormatter = concurrentHashMap.get(pattern);
        if (dateTimeFormatter == null) {
            dateTimeFormatter = DateTimeFormatter.ofPattern(pattern, Locale.CHINA).withZone(TimeZone.getDefault().toZoneId());
            // If two threads build the same pattern at once, putIfAbsent keeps the formatter
            // stored first and the other thread adopts it.
            DateTimeFormatter putIfAbsent = concurrentHashMap.putIfAbsent(pattern, dateTimeFormatter);
            if (putIfAbsent != null) {
                dateTimeFormatter = putIfAbsent;
            }
        }
        // A non-empty prefix or suffix gets a trailing space, not a leading one; an empty one
        // contributes nothing.
        if (prefix.length() == 0) {
            sb = "";
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(prefix);
            sb3.append(' ');
            sb = sb3.toString();
        }
        if (suffix.length() == 0) {
            sb2 = "";
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(suffix);
            sb4.append(' ');
            sb2 = sb4.toString();
        }
        String format = dateTimeFormatter.format(Instant.ofEpochMilli(timestamp));
        if (format == null) {
            format = "";
        }
        return TextHashUtils.concat3Plain(sb, format, sb2);
    }

    public final int elapsedUnits(long timestamp, long now, String unit) {
        long epochDay;
        long epochDay2;
        // Hour and minute counts use integer division, which truncates toward zero: 119999 ms
        // gives 1 minute. A timestamp later than now gives zero or a negative count.
        long j = now - timestamp;
        // Dispatch on the unit's hash code, then confirm with equals.
        switch (unit.hashCode()) {
            case 3208676:
                if (unit.equals("hour")) {
                    epochDay = j / 3600000;
                    return (int) epochDay;
                }
                return 0;
            case 99228:
                if (unit.equals("day")) {
                    // The day branch ignores the now argument and counts whole calendar days up to
                    // today's date.
                    LocalDate localDate = toLocalDate(timestamp);
                    epochDay = LocalDate.now().toEpochDay();
                    epochDay2 = localDate.toEpochDay();
                    epochDay -= epochDay2;
                    return (int) epochDay;
                }
                return 0;
            case -1074026988:
                if (unit.equals("minute")) {
                    epochDay = j / 60000;
                    return (int) epochDay;
                }
                return 0;
            // Any unit other than hour, day or minute gives 0.
            default:
                return 0;
        }
    }

    static {
        DateTimeFormatter.ofPattern("yyMMddHHmmss");
        new ConcurrentHashMap();
    }
}
