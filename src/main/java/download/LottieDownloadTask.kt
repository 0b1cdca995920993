/*
 * Makes sure the Lottie file named by the task key is in the KV_LOTTIE_SPACE cache directory, and
 * reports the result through the key's callback. execute derives a file name from the URL and
 * reuses an existing file whose MD5 matches. Otherwise it downloads the file over HTTP GET,
 * verifies it, and records the name and a CacheMeta entry keyed by URL. conflictsWith treats two
 * such tasks as clashing when their URLs match ignoring case.
 */
package download

import app.codec.AppHelper
import com.lorvodex.prefetch.proto.CacheMetaProto
import com.lorvodex.prefetch.proto.LottieMetaProto
import prefetch.cache.CacheSpaceType
import prefetch.cache.KvCacheManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import app.lottie.LottieDownloadInfo
import prefetch.CacheConfig
import prefetch.FileCallback
import prefetch.ResourceError
import storage.PrefetchStorage

/**
 * 针对Lottie下载任务的扩展类 {@link IdentifiedTask}，专门用于下载 Lottie 文件。
 * 这个类实现了检查和执行下载任务的具体逻辑，以确保 Lottie 文件能够正确下载并保存到缓存中。
 */
class LottieDownloadTask(
    key: LottieDownloadInfo
) : IdentifiedTask(key) {

    /**
     * 重写 {@link IdentifiedTask} 类中的 {@code conflictsWith} 函数。
     * 检查当前任务与另一个任务是否会发生冲突。
     * 对比的是 key.url 属性（忽略大小写）
     * @param other 要检查的另一个任务。
     * @return 如果任务会发生冲突，返回 true；否则返回 false。
     */
    override fun conflictsWith(other: Task): Boolean {
        // Tasks of any other type never conflict with a Lottie download.
        if (other !is LottieDownloadTask) return false

        val url = key?.url
        // A null url on either task gives false.
        return url?.equals(other.key?.url, true) ?: false
    }

    /**
     * 检查和执行 Lottie 文件下载任务
     *
     * 此方法实现了具体的下载操作，确保 Lottie 文件存在于缓存中，并在必要时进行下载和保存。
     * 1. 根据 URL 确定缓存文件名，获取缓存目录及已有的缓存元信息
     * 2. 若缓存文件已存在且 MD5 一致，直接回调
     * 3. 否则获取URL连接，下载对象写入到目标文件中，校验后写入缓存元信息。
     * 4. 根据状态进行回调。
     */
    override fun execute() {
        val url = key.url
        // url 为空时，直接返回
        if (url.isNullOrEmpty()) return

        // created is stored both as the extra's created value and as the meta's cached time.
        val created = key.created
        val callback = key.callback
        val md5 = key.md5

        // 缓存文件名称的获取方式。先查看映射表中是否有对应的key-value，如果没有找到，就使用URL的MD5作为文件名称（在本地存储的文件）
        var fileName = if (CacheConfig.configMap!!.containsKey(url)) {
            CacheConfig.configMap!![url] as String
        } else {
            // Without a configured mapping, the name is the MD5 hex of the URL's UTF-8 bytes, so
            // one URL always maps to the same file.
            AppHelper.md5Hex(ByteArrayInputStream(url.toByteArray(charset("UTF-8")))) ?: ""
        }

        // 获取 Lottie 缓存目录及已有的缓存元信息
        val cacheDir = PrefetchStorage.dirProvider.dirFor(CacheSpaceType.KV_LOTTIE_SPACE)
        // This is read before downloading so that a successful download can rebuild on the entry's
        // existing fields.
        val cacheMeta = KvCacheManager.getMeta(url, CacheSpaceType.KV_LOTTIE_SPACE)
        
        val target = File(cacheDir, fileName)
        // This outer catch also covers the cache check before the inner try. It reports
        // NETWORK_ERROR, removes the file and cache entries, then rethrows.
        try {
            // 当通过文件名获取到的缓存已经产生，并且通过md5值检查该文件的完整性,完整时则直接回调
            if (target.exists() && !md5.isNullOrEmpty()) {
                // On a cache hit, no request is made and no metadata is written. When md5 is
                // empty, an existing file is not checked and the download overwrites it.
                if (FileInputStream(target).use { AppHelper.md5Hex(it) } == md5) {
                    callback?.let { FileCallback.CallbackDefaults.callOnFile(it, target, false, key.lottieId, null, 10) }
                    return
                } else {
                    // A mismatching file is replaced by an empty one, which the download then
                    // refills.
                    target.delete()
                    target.createNewFile()
                }
            }

            // 下载文件并写入缓存，失败时按异常类型回调并返回
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // A timeout surfaces as SocketTimeoutException and is reported below as
                // TIMEOUT_ERROR.
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.requestMethod = "GET"

                // Any other status, for example 404 or even 204, raises a plain Exception, which
                // is reported as NETWORK_ERROR.
                if (connection.responseCode != 200) {
                    throw Exception("response code is not 200")
                }

                connection.inputStream.use { inputStream ->
                    val fileOutputStream = FileOutputStream(target)
                    var byteArray = ByteArray(1024)
                    var len = 0
                    try {
                        while (inputStream.read(byteArray).also { len = it } > 0) {
                            fileOutputStream.write(byteArray, 0, len)
                        }
                        fileOutputStream.flush()
                    } catch (e: Exception) {
                        // The partial file and its cache entries are dropped before the exception
                        // passes on to the type-based handling below.
                        if (target.exists()) target.delete()
                        KvCacheManager.removeString(url, CacheSpaceType.KV_LOTTIE_SPACE)
                        KvCacheManager.removeMeta(url, CacheSpaceType.KV_LOTTIE_SPACE)
                        throw e
                    } finally {
                        fileOutputStream.close()
                        inputStream.close()
                    }

                    // 通过md5值检查下载文件的完整性
                    if (!md5.isNullOrEmpty()) {
                        // On a mismatch the file is deleted, and neither the name entry nor the
                        // meta entry is written.
                        if (FileInputStream(target).use { AppHelper.md5Hex(it) } != md5) {
                            callback?.onError(Exception("md5 not match"), ResourceError.MD5_NOT_MATCH)
                            target.delete()
                            return
                        }
                    }

                    // 基于已有的缓存元信息构建
                    val builder = if (cacheMeta != null) {
                        cacheMeta.toBuilder()
                    } else {
                        CacheMetaProto.CacheMeta.newBuilder()
                    }

                    // 构建额外的补充缓存信息
                    val extra = LottieMetaProto.LottieCacheMeta.newBuilder()
                    extra.setAppId(key.appId)
                    extra.setId(key.lottieId)
                    extra.setCreated(created)
                    extra.setUrl(key.url)
                    extra.setIsFromPreLoad(key.isFromPreLoad ?: false)

                    builder.setExtra(extra.build().toByteString())
                    builder.setSize(target.length().toInt())
                    builder.setCachedTime(created)
                    builder.setExpireTime(key.expire)

                    // Both entries are keyed by URL and are written before the success callback,
                    // so the cache is already updated when the callback runs.
                    KvCacheManager.putString(url, fileName, CacheSpaceType.KV_LOTTIE_SPACE)
                    KvCacheManager.putMeta(url, builder.build(), CacheSpaceType.KV_LOTTIE_SPACE)
                    callback?.let { FileCallback.CallbackDefaults.callOnFile(it, target, false, key.lottieId, null, 10) }
                }
            } catch (e: Exception) {
                when (e) {
                    is SocketTimeoutException -> {
                        callback?.onError(e, ResourceError.TIMEOUT_ERROR)
                    }

                    is FileNotFoundException -> {
                        // A FileNotFoundException, such as one from opening the target for
                        // writing, also clears the URL's cache entries.
                        KvCacheManager.removeString(url, CacheSpaceType.KV_LOTTIE_SPACE)
                        KvCacheManager.removeMeta(url, CacheSpaceType.KV_LOTTIE_SPACE)
                        callback?.onError(e, ResourceError.FILE_NOT_FOUND)
                    }

                    else -> {
                        callback?.onError(e, ResourceError.NETWORK_ERROR)
                    }
                }

                // Errors handled here are not rethrown, so the outer catch does not run for them.
                return
            }
        } catch (t: Throwable) {
            callback?.onError(t, ResourceError.NETWORK_ERROR)

            if (target.exists()) target.delete()

            KvCacheManager.removeString(url, CacheSpaceType.KV_LOTTIE_SPACE)
            KvCacheManager.removeMeta(url, CacheSpaceType.KV_LOTTIE_SPACE)

            // The Throwable is rethrown after cleanup so that the caller of execute also sees the
            // failure.
            throw t
        }
    }
}
