/*
 * Holds default chunk sizes and config key names. It also resolves an upload path for a business
 * id and file type, taken from a remote config list that is loaded once and cached.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.reflect.TypeToken
import com.lorvodex.uploader.api.BusinessTypeDef
import com.lorvodex.uploader.api.FileTypeDef
import config3.ConfigHolder
import java.util.Collections
import uploaderlog.LoggerHolder

internal object RemoteConfig {

    /**
     * 1 MiB. The other defaults below are multiples of it: 5, 4 and 2 MiB.
     */
    const val DEFAULT_MIN_CHUNK_SIZE = 1024 * 1024
    const val DEFAULT_AWS_CHUNK_SIZE = DEFAULT_MIN_CHUNK_SIZE * 5
    const val DEFAULT_BEST_CHUNK_SIZE = DEFAULT_MIN_CHUNK_SIZE * 4
    const val DEFAULT_GOOD_CHUNK_SIZE = DEFAULT_MIN_CHUNK_SIZE * 2
    const val BEST_CHUNK = "Android_upload_chunk_best"
    const val GOOD_CHUNK = "Android_upload_chunk_good"
    const val POOR_CHUNK = "Android_upload_chunk_min"

    /**
     * The cache is filled only by getPath. getPath is synchronized, so checking for empty and
     * filling happen together.
     */
    private val sConfig = Collections.synchronizedList(ArrayList<PathEntity>())

    @Synchronized
    fun getPath(@BusinessTypeDef biz: Int, @FileTypeDef type: String): String {
        // Loading runs only while the cache is empty, so a missing or null config is queried again
        // on every call.
        if (sConfig.isEmpty()) {
            val allUploaderCosPathMap = object : TypeToken<List<PathEntity>>() {}.type
            ConfigHolder.instance.getValue<List<PathEntity>?>("all_uploader_cospath_map", allUploaderCosPathMap, null)
                ?.let {
                    LoggerHolder.logger.i("Uploader-PathResult", "getParam $it")
                    sConfig.addAll(it as List<PathEntity>)
                }
        }
        for (item in sConfig) {
            // The first entry matching both business and type wins.
            if (item.business == biz && type == item.type) return item.path
        }
        // Returns an empty string when no entry matches.
        return ""
    }
}
