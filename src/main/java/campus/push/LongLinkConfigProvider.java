/*
 * Supplies the long-link library with app identity including this device's id, the connection
 * host, and login credentials from the current account. Each getter builds a new object per call,
 * so a changed account or device id shows up the next time the library asks.
 */
package campus.push;

import app.account.AccountUtils;

import app.longlink.LongLinkConfig;
import com.lorvodex.longlink.AppInfo;
import com.lorvodex.longlink.LoginInfo;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.utils.core.DeviceIdUtils;

public final class LongLinkConfigProvider extends LongLinkGlobal.LongLinkInitInfo {
    @Override
    public final AppInfo getAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId("campusApp");
        appInfo.setPlatform("phone");
        String deviceId = DeviceIdUtils.getDeviceId();
        // A missing device id is sent as an empty string, so deviceId is never null.
        if (deviceId == null) {
            deviceId = "";
        }
        appInfo.setDeviceId(deviceId);
        return appInfo;
    }

    @Override
    public final LongLinkConfig getConnectionInfo() {
        // Only host is set; every other setting keeps what the LongLinkConfig(0) constructor
        // gives.
        LongLinkConfig longLinkConfig = new LongLinkConfig(0);
        longLinkConfig.host = "apppush-rts.app.example";
        return longLinkConfig;
    }

    @Override
    public final LoginInfo getLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUid(AccountUtils.getUserId());
        loginInfo.setSid(AccountUtils.getSession());
        loginInfo.setAuthType("common");
        loginInfo.setDomain("campus");
        return loginInfo;
    }
}
