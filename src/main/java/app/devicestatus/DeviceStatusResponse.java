/*
 * Carries one status reply: an int error code, a reason string and a map from string keys to
 * StatusInfo entries, each set once by the constructor and read through getters.
 */
package app.devicestatus;

import java.util.HashMap;

public final class DeviceStatusResponse {
    private final HashMap<String, StatusInfo> deviceStatusMap;

    private final int errorCode;

    private final String reason;

    public DeviceStatusResponse(int errorCode, String reason, HashMap<String, StatusInfo> deviceStatusMap) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.deviceStatusMap = deviceStatusMap;
    }

    /**
     * The map is returned as stored, not copied, so changes made through it are seen by every
     * holder of this response.
     */
    public final HashMap<String, StatusInfo> getDeviceStatusMap() {
        return this.deviceStatusMap;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getReason() {
        return this.reason;
    }
}
