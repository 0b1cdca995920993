/*
 * Log levels, each carrying a fixed integer from 0 to 5 that rises in declaration order.
 */
package logging;

public enum LogLevel {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3),
    DOWNLOAD_RESULT(4),
    SPACE_CLEAN(5);
    
    private final int levelInt;

    private LogLevel(int levelInt) {
        this.levelInt = levelInt;
    }

    public final int getLevelInt() {
        return this.levelInt;
    }

}
