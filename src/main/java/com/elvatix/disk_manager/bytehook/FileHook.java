/*
 * Counts file accesses reported from the native side and, for a sampled share of them, reports the
 * Java call stack that reached the access. hookOpen and unhookOpen install and remove the native
 * open hook, and the other native methods pass configuration in. When an access arrives,
 * onAccessTargetFile drops null input and paths already seen in DiskHookRegistry.visited. It then
 * looks up the FileCreateStackConfig for the checkId in DiskHookRegistry.configs and applies its
 * report ratio. A sampled access has its stack captured as text and handed to ThreadManager as a
 * named StackReportAction.
 */
package com.elvatix.disk_manager.bytehook;

import android.app.Application;

import androidx.annotation.Keep;

import com.xiaomi.push.q0;
import com.lorvodex.utils.XYUtilsCenter;
import com.elvatix.disk_manager.XhsDiskManager;
import com.elvatix.disk_manager.disk_info.FileCreateStackConfig;
import com.elvatix.disk_manager.usage_rate.UsageRateStatConfigForNative;
import com.elvatix.disk_manager.usage_rate.XhsDiskCommonInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Set;

import paths.PathSet;

import diskhook.DiskHookRegistry;
import diskhook.StackReportAction;

import app.util.file.FileConstants;
import app.util.file.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import tasks.ThreadManager;

@Keep
public class FileHook {

    /**
     * Returns an int from the native library; neither wrapper below reads it.
     */
    private static native int nativeHookOpen(boolean IS_INTERNAL, String PackageName);
    private static native int nativeUnhookOpen();

    public static native void enableDiskInfo();
    public static native void setXhsDiskCommonInfo(XhsDiskCommonInfo xhsDiskCommonInfo);

    // 传入要统计的文件夹路径
    public static native void setDiskInfoFilePathArray(String[] pathArray);
    public static native void enableFileUsageRateStat();
    public static native void setUsageRateStatConfig(UsageRateStatConfigForNative config);
    public static native void enableLowDisk();
    public static native void setLowDiskFolderPathArray(String[] pathList);
    public static native Set<String> getLowDiskVisitedFolderPathSet();

    public static native void addDirectChildFolder(String folder);
    public static native void saveTodayVisitedFileData();

    public static void hookOpen() {
        // Passes q0.debug and the package name from XhsDiskManager straight to the native hook.
        FileHook.nativeHookOpen(q0.debug, XhsDiskManager.INSTANCE.getPkgName());
    }
    public static void unhookOpen() {
        FileHook.nativeUnhookOpen();
    }
    /**
     * A null path or checkId makes this a no-op.
     */
    public static void onAccessTargetFile(String fullFilePath, String checkId, boolean isUserAction, boolean isNoMedia, boolean isFile, boolean isCancel) {
        if(q0.debug){
            int defaultValue = FileConstants.defaultValue;
            Application application  = XYUtilsCenter.app;
        }
        if (fullFilePath == null || checkId == null) {
            return;
        }
        LinkedHashMap configs = DiskHookRegistry.configs;
        Application app = XYUtilsCenter.app;
        PathSet<String> visited = DiskHookRegistry.visited;
        // Marks the path before looking up its config. A path whose checkId has no config is still
        // marked, so it is never reported later, even after a config for it is added.
        if (visited.contains(fullFilePath)) {
            return;
        } else {
            visited.add(fullFilePath);
        }

        FileCreateStackConfig config = (FileCreateStackConfig) DiskHookRegistry.configs.get(checkId);
        // reportRatio is out of 10000. A ratio of 10000 or more always reports. A ratio of 250
        // reports when Math.random() * 10000, a value in [0, 10000), is at most 250, which is
        // about 2.5% of first visits.
        if (config != null && (config.getReportRatio() >= 10000 || Math.random() * 10000 <= config.getReportRatio())) {
            FileUtils fileUtils = FileUtils.INSTANCE;
            // The Throwable is never thrown; it exists only so printStackTrace can write the
            // current call stack into the StringWriter.
            Throwable throwable = new Throwable(Intrinsics.e(fullFilePath, "fullFilePath = "));
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTraceString = writer.toString();
            // Sends the report through ThreadManager under the name report_createStackApmInfo,
            // with the stack text and every flag from the access.
            ThreadManager.postNamedTask("report_createStackApmInfo", new StackReportAction(fullFilePath, checkId, isCancel, isUserAction, isNoMedia, isFile, stackTraceString));
        }

    }
}
