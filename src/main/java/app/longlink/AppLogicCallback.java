/*
 * Supplies the Mars AppLogic callback with device, client-version, storage-path and account data.
 * It takes these from the Android build fields, the app context and the global login info.
 */
package app.longlink;

import android.content.Context;
import android.os.Build;

import com.tencent.mars.app.AppLogic;
import com.lorvodex.longlink.GlobalConfig;

import java.io.File;

public final class AppLogicCallback implements AppLogic.ICallBack {
    public final Context context;

    public AppLogicCallback(Context context) {
        this.context = context;
    }

    @Override
    public final AppLogic.DeviceInfo getDeviceType() {
        // Yields manufacturer-model and "android-" plus the SDK level, e.g. "android-33" on API
        // 33.
        return new AppLogic.DeviceInfo(Build.MANUFACTURER + "-" + Build.MODEL, "android-" + Build.VERSION.SDK_INT);
    }

    @Override
    public final int getClientVersion() {
        return 1;
    }

    @Override
    public final String getAppFilePath() {
        File file = new File(this.context.getFilesDir(), "xynetcore");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // Creates the xynetcore directory under the app's files dir on first use. The mkdirs
        // result is ignored, so the path is returned even if creation failed.
        file.mkdirs();
        return file.getAbsolutePath();
    }

    @Override
    public final AppLogic.AccountInfo getAccountInfo() {
        AppLogic.AccountInfo accountInfo = new AppLogic.AccountInfo();
        // The uid is read fresh on every call, so it follows whatever login info GlobalConfig
        // holds at that moment.
        accountInfo.userName = GlobalConfig.INSTANCE.getInitInfo().getLoginInfo().getUid();
        return accountInfo;
    }
}
