package app.bundle;

/**
 * The request for one bundle's latest version: the bundle (resource), the device and its session,
 * the platform and the app's version name.
 */
public final class BundleRequest {
    private String resource;
    private String deviceId;
    private String platform;
    private String sid;
    private String versionName;

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
