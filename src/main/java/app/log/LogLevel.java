/*
 * Log severities whose toLogLevel maps ordinals 0 to 4 to the same integers AppLogger.log passes
 * to XyLog; the default of 1 is unreachable for these five constants.
 */
package app.log;

public enum LogLevel {
    Verbose,
    DEBUG,
    INFO,
    Warn,
    ERROR;

    public final int toLogLevel() {
        switch (this.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 1;
        }
    }
}
