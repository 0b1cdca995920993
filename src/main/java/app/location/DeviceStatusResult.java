/*
 * Holds an error code, a reason text and a map of status values, all set once in the constructor.
 * The getters return them as stored, and the map is the same object the caller passed in.
 */
package app.location;

import java.util.HashMap;

public final class DeviceStatusResult {
    private final int errorCode;
    private final String reason;
    private final HashMap<String, Object> deviceStatusMap;

    public DeviceStatusResult(int errorCode, String reason, HashMap<String, Object> deviceStatusMap) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.deviceStatusMap = deviceStatusMap;
    }

    public final HashMap<String, Object> getDeviceStatusMap() {
        return this.deviceStatusMap;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getReason() {
        return this.reason;
    }
}
