package com.tencent.mars.xlog;

/**
 * Stand-in for Mars's log writer (see com.tencent.mars.Mars): the settings the long link opens it
 * with are kept; the engine's own log lines, which it would write, don't arise here.
 */
public final class Xlog {
    private static long maxAliveTime;
    private static long maxFileSize;
    private static boolean consoleLogOpen;
    private static String logDir;

    private Xlog() {
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        Xlog.logDir = logDir;
    }
}
