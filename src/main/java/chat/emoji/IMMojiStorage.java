/*
 * Defines the emoji storage folder as "im_moji" under the image cache directory and a concurrent
 * string-to-string map, both created once when the class loads.
 */
package chat.emoji;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import uiutil.StoragePaths;

import unnamed.TextHashUtils;

public final class IMMojiStorage {

    public static final String imMojiDir;
    public static final ConcurrentHashMap<String, String> cacheMap;

    static {
        File cacheDir = StoragePaths.getImageCacheDir();
        imMojiDir = TextHashUtils.concat3Plain(cacheDir.getAbsolutePath(), File.separator, "im_moji");
        cacheMap = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
