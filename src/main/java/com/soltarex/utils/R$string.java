package com.soltarex.utils;

/**
 * String resource ids for relative time labels.
 */
public final class R$string {
    public static final int common_time_day_ago = 2131951896;
    public static final int common_time_hour_ago = 2131951898;
    public static final int common_time_just_now = 2131951899;
    public static final int common_time_minute_ago = 2131951900;
    public static final int common_time_yesterday = 2131951907;
}
