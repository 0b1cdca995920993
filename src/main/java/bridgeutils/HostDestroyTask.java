package bridgeutils;

import app.log.AppLogger;
import app.log.BusinessType;

/** Run off the main thread once a ReactJSBridge module's host is destroyed and its receivers are gone. */
public final class HostDestroyTask implements Runnable {
    @Override
    public void run() {
        AppLogger.info(BusinessType.RN_LOG, "ReactJSBridge", "host destroyed, receivers removed");
    }
}
