/*
 * Resolves and creates the on-disk directory under rootPath for a cache space, choosing a
 * subfolder name per CacheSpaceType.
 */
package app.cache2;

import prefetch.cache.CacheSpaceType;

import unnamed.AppHelpers;

import java.io.File;

public abstract class CacheRoot {

    public File dir;
    public String rootPath = "";

    public final File dirFor(CacheSpaceType type) {
        // The first resolved directory is cached in dir and returned for every later call,
        // whatever type is passed.
        if (dir != null) return dir;
        String sub;
        switch (type) {
            case KV_LOTTIE_SPACE:
                sub = "raw_lottie_data";
                break;
            case KV_JS_CHUNK_SPACE:
                sub = "raw_js_chunk_data";
                break;
            case KV_WEB_CSR_SPACE:
                sub = "raw_csr_data";
                break;
            // Every other space type shares the raw_data folder.
            default:
                sub = "raw_data";
        }
        String path = AppHelpers.appendTwoStrings(new StringBuilder().append(rootPath), File.separator, sub);
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        dir = f;
        return f;
    }
}
