package model;

import com.google.gson.JsonObject;

/**
 * The request for the newest resource list: the versions of the bundles on the device (name to
 * version), the device and its session, the platform and the app's version name. Built by its
 * caller app.zalsavan.ResourceListFetcher.
 */
public final class ResourceListRequest {
    private JsonObject resources;
    private String deviceId;
    private String platform;
    private String sid;
    private String versionName;

    public void setResources(JsonObject resources) {
        this.resources = resources;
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
