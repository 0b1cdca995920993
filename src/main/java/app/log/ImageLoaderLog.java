package app.log;

/**
 * The image loader's log lines (ImageLoaderUtils and its decoders): a message, a caught throwable,
 * or both, written through AppLogger under one tag.
 */
public final class ImageLoaderLog {
    private static final String TAG = "FasterFrescoLog";

    public static void log(String message) {
        AppLogger.info(TAG, message);
    }

    public static void logError(String message) {
        AppLogger.error(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        AppLogger.error(TAG, message, throwable);
    }

    public static void logException(String message, Throwable throwable) {
        AppLogger.error(TAG, message, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        AppLogger.error(TAG, throwable);
    }
}
