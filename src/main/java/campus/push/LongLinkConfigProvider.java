package campus.push;

import app.account.AccountUtils;

import com.lorvodex.longlink.AppInfo;
import com.lorvodex.longlink.LoginInfo;
import com.lorvodex.longlink.LongLinkGlobal;
import com.lorvodex.utils.core.DeviceIdUtils;

/**
 * Supplies the app identity, connection host and login details used by the long link.
 */
public final class LongLinkConfigProvider extends LongLinkGlobal.a_2 {
    @Override
    public final AppInfo b() {
        AppInfo appInfo = new AppInfo();
        appInfo.d = "campusApp";
        appInfo.e = "phone";
        String deviceId = DeviceIdUtils.getDeviceId();
        // A missing device id is sent as an empty string, so f is never null.
        if (deviceId == null) {
            deviceId = "";
        }
        appInfo.f = deviceId;
        return appInfo;
    }

    @Override
    public final nm.e c() {
        nm.e longLinkConfig = new nm.e(0);
        longLinkConfig.h = "apppush-rts.app.example";
        return longLinkConfig;
    }

    @Override
    public final LoginInfo d() {
        LoginInfo loginInfo = new LoginInfo();
        // User id and session are read from the account on every call, not kept.
        loginInfo.setUid(AccountUtils.getUserId());
        loginInfo.setSid(AccountUtils.getSession());
        loginInfo.setAuthType("common");
        loginInfo.setDomain("campus");
        return loginInfo;
    }
}
