/*
 * Logs chat messages to the app logger under the APP_LOG business type, prefixing each tag with
 * "IMLog-", e.g. "sync" becomes "IMLog-sync".
 */
package app.chat.display;

import app.log.AppLogger;

import app.log.BusinessType;

public final class ImLog {

    public static final ImLog INSTANCE = new ImLog();

    public static final void info(String tag, String message) {
        AppLogger.info(BusinessType.APP_LOG, "IMLog-".concat(tag), message);
    }

    public static final void debug(String tag, String message) {
        AppLogger.debug(BusinessType.APP_LOG, "IMLog-".concat(tag), message);
    }

    /** The error handler of the IM requests: logs the failure under "IMLog-error". */
    public static final void logError(Throwable throwable) {
        AppLogger.error(BusinessType.APP_LOG, "IMLog-error", throwable);
    }
}
