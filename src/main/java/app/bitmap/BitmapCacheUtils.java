/*
 * Holds shared state for the on-disk bitmap cache. The root directory is chosen once at class
 * load, the cache directory path is built lazily, and the extension sets are lazy too. A
 * concurrent queue collects request params whose images still lack a cached file.
 * FrescoBitmapLoader adds to that queue only after ensureCacheDir returns true, and it calls
 * resolveUri to pick the URI to fetch.
 */
package app.bitmap;

import app.imageload.ImageExtensionInfo;
import app.imageload.ImageRequestParams;

import android.net.Uri;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorvodex.utils.XYUtilsCenter;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class BitmapCacheUtils {

    public static final Lazy imageExtensions = LazyKt.lazy(ImageExtensions.INSTANCE);

    public static final Lazy videoExtensions = LazyKt.lazy(VideoExtensions.INSTANCE);

    /**
     * Last segment of the cache directory path that CacheDirProvider builds.
     */
    public static final String cacheDirName;

    /**
     * Only the loader's subscriber adds to this, and only while size is at most 200, so the deque
     * holds at most 201 params.
     */
    public static final ConcurrentLinkedDeque<ImageRequestParams> pendingCacheParams;

    public static final String rootDirPath;

    /**
     * Built by CacheDirProvider on first getValue. That happens after the static block has set
     * rootDirPath, so the root is already chosen.
     */
    public static final Lazy cacheDirPath;

    /**
     * Returns true when the directory already exists or mkdirs creates it. Returns false for an
     * empty path, a failed mkdirs, or any exception thrown on the way.
     */
    public static boolean ensureCacheDir() {
        Lazy cacheDirLazy = cacheDirPath;
        if (((String) cacheDirLazy.getValue()).length() == 0) {
            return false;
        }
        try {
            File file = new File((String) cacheDirLazy.getValue());
            if (file.exists()) {
                return true;
            }
            return file.mkdirs();
        } catch (Exception unused) {
            return false;
        }
    }

    /** Points the params' origin URI at the cached file when one exists. */
    public static Uri resolveUri(ImageRequestParams params) {
        ImageExtensionInfo imageExtensionInfo = params.extensionInfo;
        if (imageExtensionInfo != null && !imageExtensionInfo.isDefault()) {
            return params.originUri;
        }
        if (!params.isDiskCacheable()) {
            return params.originUri;
        }
        if (params.cacheFileExists()) {
            // The file URI is written back into params, so it stays as originUri for any later use
            // of the same params.
            params.originUri = Uri.parse(String.format("file://%s", new Object[]{params.cacheFileName}));
        }
        return params.originUri;
    }

    static {
        cacheDirName = "local_image_cache";
        pendingCacheParams = new ConcurrentLinkedDeque<>();
        File externalFilesDir = XYUtilsCenter.getApplication().getExternalFilesDir(null);
        String absolutePath;
        // Prefers the app's external files directory. Falls back to the internal files directory
        // when getExternalFilesDir returns null.
        if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
            absolutePath = XYUtilsCenter.getApplication().getFilesDir().getAbsolutePath();
        }
        rootDirPath = absolutePath;
        cacheDirPath = LazyKt.lazy(CacheDirProvider.INSTANCE);
    }
}
