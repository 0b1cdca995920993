/*
 * Background task that prepares React Native bundle storage. It first removes a legacy rnBundle
 * directory under the app's files directory together with two preference entries, then makes sure
 * the ReactBundleStore root directory exists.
 */
package app.zalsavan;

import app.threading.ThreadPriority;

import android.content.Context;

import app.json.values.ResourceConfigPrefs;
import app.log.AppLogger;
import app.log.BusinessType;
import com.lorvodex.utils.core.FileUtils;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileCopier;
import java.io.File;
import task.RunnableTask;

import unnamed.WindowInsetsHelper;

public final class InitBasedirTask extends RunnableTask {
    public InitBasedirTask() {
        super("init_basedir_async", ThreadPriority.NORMAL);
    }

    @Override
    public final void execute() {
        Context context = XYUtilsCenter.appContext;
        // A missing app context leaves filesDir null instead of throwing.
        File filesDir = context == null ? null : context.getFilesDir();
        String oldBundlePath = WindowInsetsHelper.concat2(filesDir == null ? null : filesDir.getAbsolutePath(), "/rnBundle");
        File oldBundleDir = new File(oldBundlePath);
        boolean oldBundleExists = oldBundleDir.exists();
        // Both preference keys are cleared together with the directory, so the stored update list
        // and bundle map are dropped along with the files.
        if (oldBundleExists) {
            FileCopier.delete(oldBundleDir);
            ResourceConfigPrefs.setConfigValue("need_update_list", (String) null);
            ResourceConfigPrefs.setConfigValue("local_bundle_map", (String) null);
            AppLogger.info(BusinessType.RN_LOG, "ReactFileManager", "检测到旧版 rn ，准备清理旧版 rn 缓存");
        }

        // mkdirs also creates any missing parent directories; an existing root is left as it is.
        File rootDir = new File(ReactBundleStore.rootDirFor(ReactBundleStore.INSTANCE));
        boolean rootDirExists = rootDir.exists();
        if (!rootDirExists) {
            rootDir.mkdirs();
        }

    }
}
