/*
 * Describes one managed cache directory and its limits on size in MB, age in days and file count,
 * plus the wildcard options. init chooses an observer and an LRU implementation, both built from
 * this entry, depending on whether only direct children are managed. The entry also keeps a
 * bounded set of keys for files that are currently open. Equality and hashing use only the
 * normalized directory path.
 */
package com.elvatix.diskcache

import android.os.FileObserver
import androidx.annotation.Keep
import collection.TrackedSet
import com.lorvodex.utils.XYUtilsCenter
import app.diskcache.DiskCacheObserver
import app.util.file.FileUtils
import lrucache.DirectChildCache
import lrucache.DirectChildFileObserver
import lrucache.DiskLruCache
import unnamed.RecursiveCacheCleaner
import java.io.File

@Keep
class DiskCacheEntry(
    dirPath: String,
    val maxCacheSizeInM: Int = 0,//最大缓存空间上限(单位M)
    val maxCacheDay: Int = 0,
    val minCacheDay: Int = 0,
    val maxCacheNum: Int = 0,
    val onlyManageDirectChildFile: Boolean = false,
    val directChildFileWildcard: String = "",
    val nondeletableFileWildcard: String = ""
) {

    //真正的磁盘缓存实现
    var diskLruCache: DiskLruCache? = null

    //用于监听缓存目录下的内容变化
    var fileObserver: FileObserver? = null

    //缓存目录路径,不能以“/”结尾。
    val cacheDirPath: String =
        if (dirPath.endsWith('/')) dirPath.substring(0, dirPath.length - 1) else dirPath
    /**
     * Built from the trimmed path. Only one trailing slash is removed, so "a//" becomes "a/".
     */
    val cacheDirFile = File(cacheDirPath)

    /**
     * Allows a size cap from 0 to 1024 M and requires non-negative limits and an existing
     * directory.
     */
    fun isValid(): Boolean {
        return maxCacheSizeInM >= 0 && maxCacheSizeInM <= 1024
                && maxCacheDay >= 0
                && minCacheDay >= 0
                && maxCacheNum >= 0
                && isCacheFolderPathValid()
    }

    //被打开但是还没有关闭的文件set
    private val openingFileSet = TrackedSet<String>()

    /**
     * Any exception is swallowed, which can leave diskLruCache null; the trim methods then do
     * nothing.
     */
    fun init() {
        val context = XYUtilsCenter.appContext

        try {
            if (onlyManageDirectChildFile) {
                fileObserver = DirectChildFileObserver(this)
                diskLruCache = DirectChildCache(this)
            } else {
                fileObserver = DiskCacheObserver(this)
                diskLruCache = RecursiveCacheCleaner(this)
            }
            fileObserver?.startWatching()

        } catch (e: Throwable) {
            e.message
        }
    }

    fun isFileOpening(key: String): Boolean {
        return openingFileSet.contains(key)
    }

    /**
     * Past 2000 keys the whole set is dropped, so isFileOpening can then return false for files
     * that are still open.
     */
    fun recordFileOpen(key: String) {
        openingFileSet.add(key)
        if (openingFileSet.size > 2000) {
            //数量过多时清空
            openingFileSet.clear()
        }
    }

    fun recordFileClose(key: String) {
        openingFileSet.remove(key)
    }

    fun trimCacheFile() {
        diskLruCache?.trim()
    }

    fun trimToSize(size: Int) {
        diskLruCache?.trimToSize(size)
    }

    fun isCacheFolderPathValid(): Boolean {
        return cacheDirPath.isNotEmpty()
                && cacheDirFile.exists()
                && cacheDirFile.isDirectory
    }

    fun getCacheKey(fileFullPath: String): String {
        return FileUtils.getTopLevelName(fileFullPath, cacheDirPath)
    }

    /**
     * Example: with cacheDirPath "/data/c", "/data/c/a/b.txt" gives truePath "a/b.txt" and returns
     * "/data/c/a", the top-level child that holds the file.
     */
    fun getCachePath(path: String): String {
        if (!path.startsWith(cacheDirPath)) throw IllegalArgumentException("$path" + "illegal path: ")

        val truePath = path.substring(cacheDirPath.length + 1)
        val cachePath: String
        if (truePath.contains("/")) {
            cachePath = truePath.substring(0, truePath.indexOf("/"))
        } else {
            cachePath = truePath
        }
        return cacheDirPath+ File.separator + cachePath
    }

    fun isWhiteFile(filePath: String):Boolean{
        return false
    }



    /**
     * Two entries for the same directory are equal even when their limits differ, and hashCode
     * matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiskCacheEntry) return false
        if (cacheDirPath != other.cacheDirPath) return false
        return true
    }

    override fun hashCode(): Int {
        return cacheDirPath.hashCode()
    }
}
