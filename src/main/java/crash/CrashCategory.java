/*
 * Crash kinds (stuck, ANR, uncaught exception, signal handler, unknown), each tied to a short
 * label string.
 */
package crash;

public enum CrashCategory {
    CRASH_STUCK("Stuck"),
    CRASH_ANR("ANR"),
    CRASH_UNCAUGHT_EXCEPTION_HANDLER("UncaughtExceptionHandler"),
    CRASH_SIGNAL_HANDLER("signalhandler"),
    CRASH_UNKNOWN("unknown");

    private String type;

    CrashCategory(String type) {
        this.type = type;
    }
}
