/*
 * Fixes the Predy log level at PREDY_LOG_NONE, the first and lowest value in the enum's ordinal
 * order.
 */
package app.predy;

public final class PredyLogConfig {

    public static final LogLevel logLevel = LogLevel.PREDY_LOG_NONE;

    public enum LogLevel {
        PREDY_LOG_NONE,
        PREDY_LOG_ERROR,
        PREDY_LOG_WARN,
        PREDY_LOG_INFO,
        PREDY_LOG_DEBUG
    }
}
