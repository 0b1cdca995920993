package logging;

import app.log.AppLogger;

/**
 * The upload SDK's logger (SdkHelper.logger and the uploader's holders): a line under a tag at
 * info or warning level, and a caught exception under a tag.
 */
public final class Logger2 {

    public void i(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        AppLogger.warn(tag, msg);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        AppLogger.error(tag, throwable);
    }
}
