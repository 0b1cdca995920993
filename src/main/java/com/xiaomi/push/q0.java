package com.xiaomi.push;

/**
 * The shrinker's merged global switches of the app's libraries (not the push SDK's own class): debug
 * turns on extra checks, dumps and fail-fast throws, rethrowTaskErrors rethrows a failed pool task,
 * skipTaskResult stops a finished pool task from reporting its result. A release build runs with all
 * three off.
 */
public final class q0 {
    public static boolean rethrowTaskErrors = false;
    public static boolean debug = false;
    public static boolean skipTaskResult = false;
}
