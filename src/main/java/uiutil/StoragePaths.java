/*
 * Resolves app directory paths once, in the static initializer, from the application object. It
 * keeps the private files and cache directory paths. getImageCacheDir builds the "im" folder under
 * the cache path and passes it to FileCopier.ensureDir before returning it.
 */
package uiutil;

import android.os.Build;
import android.os.Environment;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.FileCopier;

import java.io.File;

import kotlin.io.FilesKt;

import account.privacy.BoundedKeyCache;
import account.privacy.BoundedValueCache;

// 存放路径相关
public final class StoragePaths {

    public static final String filesDirPath;
    public static final String cacheDirPath;

    /**
     * A new File object is built on each call, and ensureDir is called every time.
     */
    public static final File getImageCacheDir() {
        File imDir = new File(cacheDirPath, "im");
        FileCopier.ensureDir(imDir);
        return imDir;
    }

    static {
        // The initializer runs on first access to this class, so the application object must be
        // obtainable by then.
        filesDirPath = XYUtilsCenter.getApplication().getFilesDir().getAbsolutePath();  // 私有 files 目录
        XYUtilsCenter.getApplication().getFilesDir().getParentFile().getAbsolutePath();
        cacheDirPath = XYUtilsCenter.getApplication().getCacheDir().getAbsolutePath();  // 私有缓存目录
        // getExternalFilesDir and getExternalCacheDir return null when shared storage is
        // unavailable, hence the null checks.
        File externalFilesDir = XYUtilsCenter.getApplication().getExternalFilesDir(null);  // 外部存储上的应用 files 目录
        if (externalFilesDir != null) {
            externalFilesDir.getAbsolutePath();
        }

        File externalCacheDir = XYUtilsCenter.getApplication().getExternalCacheDir();  // /sdcard/Android/data/<包名>/cache/
        if (externalCacheDir != null) {
            externalCacheDir.getAbsolutePath();
        }
        // SDK 29 以下才使用公共存储
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File externalStorageDir = Environment.getExternalStorageDirectory();   // 公共存储
            FilesKt.resolve(externalStorageDir, "ExampleApp").getAbsolutePath();  // 自定义目录
        }
        BoundedKeyCache keyCacheInit = new BoundedKeyCache(8);
        LazyKt.lazy(keyCacheInit);
        BoundedValueCache valueCacheInit = new BoundedValueCache(4);
        LazyKt.lazy(valueCacheInit);
    }
}
