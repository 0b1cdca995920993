/*
 * Works out the app's storage directories once, when the class loads, from the application held by
 * AppContainer, and builds folders for callers under them. Internal and external files and cache
 * paths are kept as strings that stay null when the application or that directory is unavailable.
 * xhsDirPath sits under the external (or else internal) files dir on Android 10 and later, and
 * under the shared storage root before that. resolveDirectory, getInternalFilePath and
 * getCacheFile ensure the folders through FileCopier.ensureDir before returning, and getFilePath
 * chooses between them by FileType.isExternal.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.bootstrap.AppContainer;

import com.lorvodex.download.download.FileType;
import com.lorvodex.utils.core.FileCopier;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import unnamed.AppHelpers;

// 存储路径聚合类
public final class StoragePaths {
    // 应用内部存储目录
    public static final String filesDirPath;
    public static final String cacheDirPath;
    // 外部存储目录
    public static final String externalFilesDirPath;
    public static final String externalCacheDirPath;
    public static final String xhsDirPath;

    static {
        File filesDir;
        File cacheDir;

        // 1. 获取内部存储文件目录
        Context app = AppContainer.Companion.getInstance().application;
        // Each path re-reads the application and checks it for null, so a missing application
        // leaves that path null instead of throwing.
        String filesPath = (app != null && (filesDir = app.getFilesDir()) != null) ? filesDir.getAbsolutePath() : null;

        filesDirPath = filesPath;

        Context app2 = AppContainer.Companion.getInstance().application;
        if (app2 != null && (filesDir = app2.getFilesDir()) != null) {
            File parentDataDir = filesDir.getParentFile();
            if (parentDataDir != null) {
                // 这只是获取了一个路径，没有赋值
                parentDataDir.getAbsolutePath();
            }
        }

        // 2. 获取缓存目录
        Context app3 = AppContainer.Companion.getInstance().application;
        String cachePath = (app3 != null && (cacheDir = app3.getCacheDir()) != null) ? cacheDir.getAbsolutePath() : null;
        cacheDirPath = cachePath;

        // 3. 获取外部存储目录
        Context app4 = AppContainer.Companion.getInstance().application;
        // getExternalFilesDir(null) gives the root of app-specific external files and can return
        // null when shared storage is unavailable.
        String extPath = (app4 != null && (filesDir = app4.getExternalFilesDir(null)) != null) ? filesDir.getAbsolutePath() : null;
        externalFilesDirPath = extPath;

        Context app5 = AppContainer.Companion.getInstance().application;
        String extCachePath = (app5 != null && (cacheDir = app5.getExternalCacheDir()) != null) ? cacheDir.getAbsolutePath() : null;
        externalCacheDirPath = extCachePath;

        // 4. 外部公共目录，Android 10+ 放在外部私有文件目录下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The external files dir is preferred, with the internal files dir as the fallback;
            // e.g. base /a/files gives /a/files/com.example.app.
            String basePath = externalFilesDirPath != null ? externalFilesDirPath : filesDirPath;
            StringBuilder builder = new StringBuilder().append(basePath).append('/');
            String pkgName = "com.example.app";
            xhsDirPath = builder.append(pkgName).toString();
        } else {
            // Before Android 10 the folder sits directly under the shared storage root, e.g. root
            // /sdcard gives /sdcard/com.example.app.
            File rootDir = Environment.getExternalStorageDirectory();
            // 子目录名为应用包名
            String pkgName = "com.example.app";
            // 在 Java 中，调用 Kotlin 的扩展函数需要使用静态调用形式
            xhsDirPath = FilesKt.resolve(rootDir, pkgName).getAbsolutePath();
        }

        LazyKt.lazy(CommonFilesDirProvider.INSTANCE);
        LazyKt.lazy(CommonCacheDirProvider.INSTANCE);
    }

    // 根据 filetype 创建文件夹，并返回绝对路径
    public static String resolveDirectory(FileType fileType) {
        File baseDir = null;
        // EXTERNAL_XHS_DIR and every unlisted type map to xhsDirPath. The two private types map to
        // the external cache or files dir, and baseDir stays null when that dir was unavailable.
        switch (fileType) {
            case EXTERNAL_XHS_DIR:
                baseDir = new File(xhsDirPath);
                break;
            case EXTERNAL_CACHE_PRIVATE:
                baseDir = externalCacheDirPath != null ? new File(externalCacheDirPath) : null;
                break;
            case EXTERNAL_FILE_PRIVATE:
                baseDir = externalFilesDirPath != null ? new File(externalFilesDirPath) : null;
                break;
            default:
                baseDir = new File(xhsDirPath);
                break;
        }

        // A null baseDir makes File use fileType.getFilePath() alone as the path.
        File targetDir = new File(baseDir, fileType.getFilePath());
        // The folder is ensured before its path is returned, so callers need not create it.
        FileCopier.ensureDir(targetDir);
        return targetDir.getAbsolutePath();
    }

    // 获取外部私有文件目录下的文件
    public static File getCacheFile(String fileName) {
        // Returns null without touching disk when no external files dir was found at class load.
        if (externalFilesDirPath == null) return null;

        File cacheFile = new File(externalFilesDirPath, fileName);
        // Only the parent is ensured, so for a name like logs/a.txt the logs folder is made but
        // a.txt itself is not created.
        FileCopier.ensureDir(cacheFile.getParentFile());
        return cacheFile;
    }

    // 根据路径类型获取路径
    public static String getFilePath(Application application, FileType fileType) {
        // Internal types go under application.getFilesDir(). External types go through
        // resolveDirectory, which does not use the application argument.
        return !fileType.isExternal() ? getInternalFilePath(application, fileType) : resolveDirectory(fileType);
    }

    // 根据应用分类获取文件绝对路径
    public static String getInternalFilePath(Application application, FileType fileType) {
        // getFilesDir() is read from the given application on each call, rather than from the
        // cached filesDirPath.
        File targetDir = new File(application.getFilesDir(), fileType.getFilePath());
        FileCopier.ensureDir(targetDir);
        return targetDir.getAbsolutePath();
    }


    // 内部文件目录下的 /common 路径
    public static final class CommonFilesDirProvider extends Lambda implements Function0 {
        public static final CommonFilesDirProvider INSTANCE = new CommonFilesDirProvider();

        public CommonFilesDirProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Appends /common to filesDirPath, e.g. /d/files becomes /d/files/common.
            return AppHelpers.appendTwoStrings(new StringBuilder(), filesDirPath, "/common");
        }
    }

    // 缓存目录下的 /common 路径
    public static final class CommonCacheDirProvider extends Lambda implements Function0 {
        public static final CommonCacheDirProvider INSTANCE = new CommonCacheDirProvider();

        public CommonCacheDirProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Same shape for the cache dir, e.g. /d/cache becomes /d/cache/common.
            return AppHelpers.appendTwoStrings(new StringBuilder(), cacheDirPath, "/common");
        }
    }
}
