/*
 * Has the same body as LongLinkConfigFallback. It is an InitInfoService stub that serves the
 * version JSON, app info with the global service tag filled in, login info and DNS lookups from
 * GlobalConfig and LongLinkDNS. Readiness means the code is running in the main process.
 */
package app.longlink.adapter;

import com.lorvodex.longlink.AppInfo;
import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.InitInfoService;
import com.lorvodex.longlink.LoginInfo;
import com.lorvodex.longlink.utils.LongLinkDNS;

import java.util.ArrayList;

public final class LongLinkConfigProvider extends InitInfoService.Stub {


    @Override // com.lorvodex.longlink.InitInfoService
    public String getVersion() {
        return GlobalConfig.INSTANCE.getLongLinkConfig().toJson();
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public AppInfo getAppInfo() {
        GlobalConfig globalConfig = GlobalConfig.INSTANCE;
        AppInfo appInfo = globalConfig.getInitInfo().getAppInfo();
        // The AppInfo object is updated in place and then returned, so the tag reflects the
        // current value of GlobalConfig on each call.
        appInfo.globalServiceTag = globalConfig.getGlobalServiceTag();
        return appInfo;
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public boolean isReady() {
        return process.ProcessInfo.Holder.INSTANCE.processType == process.ProcessInfo.ProcessType.MainProcess;
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public LoginInfo getLoginInfo() {
        return GlobalConfig.INSTANCE.getInitInfo().getLoginInfo();
    }

    @Override // com.lorvodex.longlink.InitInfoService
    public ArrayList<String> getStringList(String host) {
        // The lookup happens directly on the binder thread that makes the call.
        return LongLinkDNS.resolveHost(host);
    }
}
