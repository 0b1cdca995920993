package app.log;

import android.util.Log;

import com.lorvodex.xhs.xylog.XyLog;
import unnamed.LifecycleLogUtils;

/**
 * Every overload ends in log; those without a BusinessType use APP_LOG.
 */
public final class AppLogger {

    /**
     * Logs a debug message with the default application log type.
     */
    public static void debug(String tag, String message) {
        log(BusinessType.APP_LOG, tag, message, null, LogLevel.DEBUG);
    }

    /**
     * Logs a warning message with the default application log type.
     */
    public static void warn(String tag, String message) {
        log(BusinessType.APP_LOG, tag, message, null, LogLevel.Warn);
    }

    /**
     * Logs a warning with a throwable using the default application log type.
     */
    public static void warn(String tag, String message, Throwable throwable) {
        log(BusinessType.APP_LOG, tag, message, throwable, LogLevel.Warn);
    }

    /**
     * Logs an informational message with the default application log type.
     */
    public static void info(String tag, String message) {
        log(BusinessType.APP_LOG, tag, message, null, LogLevel.INFO);
    }

    /**
     * Logs an error with a throwable using the default application log type.
     */
    public static void error(String tag, String message, Throwable throwable) {
        log(BusinessType.APP_LOG, tag, message, throwable, LogLevel.ERROR);
    }

    /**
     * Logs a throwable error with the default application log type.
     */
    public static void error(String tag, Throwable throwable) {
        // The empty message is not dropped, since the stack trace is appended to it.
        log(BusinessType.APP_LOG, tag, "", throwable, LogLevel.ERROR);
    }

    /**
     * Logs an error message with the default application log type.
     */
    public static void error(String tag, String message) {
        log(BusinessType.APP_LOG, tag, message, null, LogLevel.ERROR);
    }

    /**
     * Logs a debug message that includes throwable information.
     */
    public static void debug(String tag, String message, Throwable throwable) {
        log(BusinessType.APP_LOG, tag, message, throwable, LogLevel.DEBUG);
    }

    /**
     * Logs a warning for the specified business type.
     */
    public static void warn(BusinessType businessType, String tag, String message) {
        log(businessType, tag, message, null, LogLevel.Warn);
    }

    /**
     * Logs an informational message for the specified business type.
     */
    public static void info(BusinessType businessType, String tag, String message) {
        log(businessType, tag, message, null, LogLevel.INFO);
    }

    /**
     * Logs an error message with throwable for the specified business type.
     */
    public static void error(BusinessType businessType, String tag, String message, Throwable throwable) {
        log(businessType, tag, message, throwable, LogLevel.ERROR);
    }

    /**
     * Logs an error with throwable for the specified business type.
     */
    public static void error(BusinessType businessType, String tag, Throwable throwable) {
        log(businessType, tag, "", throwable, LogLevel.ERROR);
    }

    /**
     * Logs an error message for the specified business type.
     */
    public static void error(BusinessType businessType, String tag, String message) {
        log(businessType, tag, message, null, LogLevel.ERROR);
    }

    /**
     * Logs a debug message for the specified business type.
     */
    public static void debug(BusinessType businessType, String tag, String message) {
        log(businessType, tag, message, null, LogLevel.DEBUG);
    }

    /**
     * Reports a failure that a callback received; logged at error level under the default type.
     */
    public static void reportError(Throwable throwable) {
        log(BusinessType.APP_LOG, "AppLogger", "", throwable, LogLevel.ERROR);
    }

    public static void flush() {
        // only touches XyLog so that it is initialized
        Object companion = XyLog.companion;
    }

    public static void log(BusinessType businessType, String tag, String message, Throwable throwable, LogLevel level) {
        // A null message is treated as empty.
        String logMessage = message != null ? message : "";

        // Example: message "fail" becomes "fail\n" followed by the stack trace; an empty message
        // leaves a leading newline.
        if (throwable != null) {
            String throwableMessage = Log.getStackTraceString(throwable);
            logMessage = LifecycleLogUtils.newBuilderWithText(logMessage + "\n")
                    .append(throwableMessage)
                    .toString();
        }

        // Only reached with no throwable and an empty or null message; such calls log nothing.
        if (logMessage.isEmpty()) {
            return;
        }

        // businessType must not be null, or this throws NullPointerException.
        String businessTypeStr = businessType.getBusinessType();
        // A null level also throws here. The numbers 0 to 4 repeat LogLevel.toLogLevel, so
        // reordering LogLevel means changing both.
        switch (level) {
            case Verbose:
                XyLog.companion.log(0, businessTypeStr, tag, logMessage);
                break;
            case DEBUG:
                XyLog.companion.log(1, businessTypeStr, tag, logMessage);
                break;
            case INFO:
                XyLog.companion.log(2, businessTypeStr, tag, logMessage);
                break;
            case Warn:
                XyLog.companion.log(3, businessTypeStr, tag, logMessage);
                break;
            case ERROR:
                XyLog.companion.log(4, businessTypeStr, tag, logMessage);
                break;
        }
    }
}
