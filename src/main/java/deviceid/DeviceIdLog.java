package deviceid;

import app.log.AppLogger;

/**
 * The device-id helpers' log: a failure line under the "DeviceId" tag.
 */
public final class DeviceIdLog {

    private DeviceIdLog() {
    }

    public static void error(String msg) {
        AppLogger.error("DeviceId", msg);
    }
}
