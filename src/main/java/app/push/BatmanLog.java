/*
 * Sends push logging to AppLogger under the common-log business type, tagging each entry
 * Batman_<projectId>_Log, or Batman_<projectId>_<tag>_Log for the tagged variant; the project id
 * is read again on every call.
 */
package app.push;

import app.log.AppLogger;
import app.log.BusinessType;

import batman.config.BatmanAppInfo;

public final class BatmanLog {
    static {
        new BatmanLog();
    }

    private BatmanLog() {
    }

    public static final void logInfo(final String msg) {
        AppLogger.debug(BusinessType.COMMON_LOG, "Batman_" + BatmanAppInfo.getProjectId() + "_Log", msg);
    }

    public static final void logInfoWithTag(final String tag, final String msg) {
        // The char '_' joins as text because the left side is already a String, so project p and
        // tag T give Batman_p_T_Log.
        AppLogger.debug(BusinessType.COMMON_LOG, "Batman_" + BatmanAppInfo.getProjectId() + '_' + tag + "_Log", msg);
    }

    public static final void logDebug(final String msg) {
        AppLogger.warn(BusinessType.COMMON_LOG, msg, "Batman_" + BatmanAppInfo.getProjectId() + "_Log");
    }

    public static final void logError(final Throwable e) {
        AppLogger.error(BusinessType.COMMON_LOG, "Batman_" + BatmanAppInfo.getProjectId() + "_Log", e);
    }
}
