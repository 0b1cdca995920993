package download.support;

import app.log.AppLogger;
import app.log.BusinessType;
import download.tracker.Logger;

/**
 * Sends download library messages to the app log under the "DownloadLog" tag.
 */
public final class DownloadLogger implements Logger {
    @Override
    public void log(String message) {
        AppLogger.info(BusinessType.APP_LOG, "DownloadLog", message);
    }
}
