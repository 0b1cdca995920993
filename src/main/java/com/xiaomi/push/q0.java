package com.xiaomi.push;

/**
 * The shrinker's merged global switches of the app's libraries (not the push SDK's own class): q is
 * the debug switch (extra checks, dumps and fail-fast throws), p rethrows a failed pool task, s stops
 * a finished pool task from reporting its result. A release build runs with all three off.
 */
public final class q0 {
    public static boolean p = false;
    public static boolean q = false;
    public static boolean s = false;
}
