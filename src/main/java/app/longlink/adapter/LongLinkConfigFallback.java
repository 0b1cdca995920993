/*
 * Answers the service's initialization queries from GlobalConfig. It returns the long-link config
 * as JSON for the version, the app info with the global service tag written onto it, the login
 * info, and DNS results for a host. It reports ready only in the main process.
 */
package app.longlink.adapter;

import com.lorvodex.longlink.AppInfo;
import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.InitInfoService;
import com.lorvodex.longlink.LoginInfo;
import com.lorvodex.longlink.utils.LongLinkDNS;

import java.util.ArrayList;

public final class LongLinkConfigFallback extends InitInfoService.Stub {


    @Override // com.lorvodex.longlink.InitInfoService
    public String getVersion() {
        return GlobalConfig.INSTANCE.getLongLinkConfig().toJson();
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public AppInfo getAppInfo() {
        GlobalConfig globalConfig = GlobalConfig.INSTANCE;
        AppInfo appInfo = globalConfig.getInitInfo().getAppInfo();
        // The tag is written onto the object that getAppInfo returned, not onto a copy, so every
        // call assigns it again before handing the object back.
        appInfo.globalServiceTag = globalConfig.getGlobalServiceTag();
        return appInfo;
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public boolean isReady() {
        // Compares the current process type only, so any other process answers false whatever the
        // state of the config.
        return process.ProcessInfo.Holder.INSTANCE.processType == process.ProcessInfo.ProcessType.MainProcess;
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public LoginInfo getLoginInfo() {
        return GlobalConfig.INSTANCE.getInitInfo().getLoginInfo();
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public ArrayList<String> getStringList(String host) {
        return LongLinkDNS.resolveHost(host);
    }
}
