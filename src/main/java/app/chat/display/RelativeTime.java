/*
 * Turns a message timestamp into a short relative label: just now, minutes or hours ago,
 * yesterday, a weekday, or a date. The choice depends on how far back the timestamp lies and on a
 * return type chosen by the caller. Labels come from app string resources, and clock times and
 * weekday names come from DateFormats, whose caches are shared with it. Return types 1 and 2 give
 * clock times, weekdays and dates, while every other value gives the counted "ago" style where one
 * applies.
 */
package app.chat.display;

import android.content.res.Resources;

import com.lorvodex.utils.XYUtilsCenter;

import com.soltarex.chat.R;


import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;

/**
 * 相对时间格式化器
 */
public final class RelativeTime {
    public static final RelativeTime INSTANCE = new RelativeTime();

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * 按 HH:mm 格式化，defaultsMask 第 4 位置空前缀，第 8 位置空后缀
     */
    public static String formatHourMinute(RelativeTime time, long timestamp, String prefix, int defaultsMask) {
        // Mask 12 clears both affixes and gives a plain "14:05"; mask 8 keeps the prefix, so a
        // yesterday label L gives "L 14:05".
        String prefixStr = (defaultsMask & 4) != 0 ? "" : prefix;
        String suffixStr = (defaultsMask & 8) != 0 ? "" : null;
        return DateFormats.INSTANCE.formatWithAffixes(timestamp, "HH:mm", prefixStr, suffixStr);
    }

    /**
     * 格式化相对时间
     *
     * @param returnType   返回类型（1、2 为不同的日期样式，其余为“X前”样式）
     * @param timestamp    时间戳（毫秒）
     * @return             格式化后的时间字符串
     */
    public final String formatRelativeTime(int returnType, long timestamp) {
        // A timestamp of 0 is treated as no time at all and gives an empty label.
        if (timestamp == 0L) {
            return "";
        }

        // The current time is read once, so every branch compares against the same instant.
        long currentTime = System.currentTimeMillis();
        Resources res = XYUtilsCenter.getApplication().getResources();
        long elapsed = currentTime - timestamp;
        String result;

        // 两分钟内或时间在未来：刚刚
        if ((elapsed >= 0L && elapsed < 120000L) || timestamp > currentTime) {
            result = res.getString(R.string.im_time_just_now);
        } else if (elapsed >= 0L && elapsed < 3600000L) {
            // 1 小时内：X分钟前
            if (returnType != 1 && returnType != 2) {
                // For example, an elapsed time of 300000 ms gives "5" followed by the minute-ago
                // string; types 1 and 2 show the clock time instead.
                result = DateFormats.INSTANCE.elapsedUnits(timestamp, currentTime, "minute")
                        + res.getString(R.string.im_time_minute_ago);
            } else {
                result = formatHourMinute(this, timestamp, null, 12);
            }
        } else {
            // 1 小时外：同日 → "X小时前"；跨日 → 昨天 / 近7天 / 本年 / 跨年
            LocalDateTime timestampDateTime = Instant.ofEpochMilli(timestamp)
                    .atZone(ZoneId.systemDefault()).toLocalDateTime();
            // Same-day is judged in the system zone here, while the later ranges compare
            // DateFormats.toLocalDate (UTC+8) against LocalDate.now() in the system zone.
            LocalDateTime currentDateTime = Instant.ofEpochMilli(currentTime)
                    .atZone(ZoneId.systemDefault()).toLocalDateTime();
            if (timestampDateTime.toLocalDate().isEqual(currentDateTime.toLocalDate())) {
                if (returnType != 1 && returnType != 2) {
                    // Hours truncate, so a message 3 h 59 min old gives 3.
                    result = DateFormats.INSTANCE.elapsedUnits(timestamp, currentTime, "hour")
                            + res.getString(R.string.im_time_hour_ago);
                } else {
                    result = formatHourMinute(this, timestamp, null, 12);
                }
            } else {
                LocalDate timestampDate = DateFormats.toLocalDate(timestamp);
                LocalDate currentDate = LocalDate.now();

                DateRange dateRange;
                if (timestampDate.isEqual(currentDate.minusDays(1L))) {
                    dateRange = DateRange.IN_YESTERDAY;
                } else {
                    // The strict isAfter leaves out the date exactly one week back: on the 10th,
                    // the 3rd falls to the same-year or other range. Yesterday has already been
                    // matched before this check.
                    boolean after = timestampDate.isAfter(currentDate.minusWeeks(1L));
                    boolean before = timestampDate.isBefore(currentDate.plusWeeks(1L));
                    if (after && before) {
                        dateRange = DateRange.IN_LAST_7_DAYS;
                    } else if (timestampDate.getYear() == currentDate.getYear()) {
                        dateRange = DateRange.IN_SAME_YEAR;
                    } else {
                        dateRange = DateRange.OTHER;
                    }
                }

                switch (dateRange) {
                    case IN_YESTERDAY:
                        // Type 1 shows only the yesterday label; every other type appends the
                        // clock time after it.
                        if (returnType == 1) {
                            result = res.getString(R.string.im_time_yesterday);
                        } else {
                            result = formatHourMinute(this, timestamp, res.getString(R.string.im_time_yesterday), 8);
                        }
                        break;
                    case IN_LAST_7_DAYS:
                        if (returnType == 1) {
                            result = DateFormats.INSTANCE.weekdayName(timestamp);
                        } else if (returnType != 2) {
                            // Counts days from the timestamp's date to today, so 4 days gives "4"
                            // followed by the day-ago string.
                            result = DateFormats.INSTANCE.elapsedUnits(timestamp, currentTime, "day")
                                    + res.getString(R.string.im_time_day_ago);
                        } else {
                            // "周X HH:mm"
                            result = DateFormats.INSTANCE.formatWithAffixes(timestamp, "HH:mm",
                                    DateFormats.INSTANCE.weekdayName(timestamp), "");
                        }
                        break;
                    case IN_SAME_YEAR:
                        // Only return type 2 adds the clock time; type 1 and all other types show
                        // the date alone.
                        if (returnType != 1 && returnType == 2) {
                            result = DateFormats.INSTANCE.formatWithAffixes(timestamp, "MM-dd HH:mm", "", "");
                        } else {
                            result = DateFormats.INSTANCE.formatWithAffixes(timestamp, "MM-dd", "", "");
                        }
                        break;
                    case OTHER:
                        if (returnType != 1 && returnType == 2) {
                            result = DateFormats.INSTANCE.formatWithAffixes(timestamp, "yyyy-MM-dd HH:mm", "", "");
                        } else {
                            result = DateFormats.INSTANCE.formatWithAffixes(timestamp, "yyyy-MM-dd", "", "");
                        }
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
        return result;
    }
}
