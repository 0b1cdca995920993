/*
 * Downloads one startup resource on the IO dispatcher and turns the download facade's callbacks
 * into a suspending result. When the resource asks for it, the file is then unzipped into its own
 * directory. Every failure comes back as UnzipResult.Failure instead of propagating: a rejected
 * path, an error or cancel callback, a refused enqueue, or a thrown exception.
 */
package app.downloader.startup

import app.download3.DownloadPriority
import app.downloader.startup.StartupResourceManager.UnzipResult
import app.task.TaskListener
import download.support.DownloadFacade
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 协程版本的文件下载方法
 */
internal suspend fun StartupResourceManager.downloadFile(
    resource: StartupResourceInfo
): UnzipResult {
    return withContext(Dispatchers.IO) {
        try {
            val file = java.io.File(lazy.value, resource.relativePath)
            val baseDir = java.io.File(lazy.value, "").canonicalFile
            val targetFile = file.canonicalFile
            // Canonical paths resolve ".." segments, so a relativePath like "../x" lands outside
            // the base and is rejected; a path that resolves to the base directory itself is
            // rejected too.
            if (targetFile == baseDir || !targetFile.toPath().startsWith(baseDir.toPath())) {
                return@withContext UnzipResult.Failure("资源路径无效")
            }
            val downloadPath = file.absolutePath

            suspendCancellableCoroutine<UnzipResult> { continuation ->
                val downloadListener = object : TaskListener {
                    override fun onProgress(currentProgress: Long, totalSize: Long) {

                    }

                    // Success is taken from this callback's path, and onComplete resumes nothing;
                    // a null or empty path is reported as failure.
                    override fun onMessage(url: String?) {
                        if (url.isNullOrEmpty()) {
                            continuation.resume(UnzipResult.Failure("下载完成但路径为空"))
                        } else {
                            continuation.resume(UnzipResult.Success(url))
                        }
                    }

                    override fun onError(msg: String) {
                        continuation.resume(UnzipResult.Failure(msg))
                    }

                    override fun onStart() {
                    }

                    override fun onPause() {
                    }

                    override fun onRetry() {
                    }

                    override fun onComplete() {
                    }

                    override fun onCancel() {
                        continuation.resume(UnzipResult.Failure("下载被取消"))
                    }
                }

                // An empty md5 is passed as null, so no expected checksum is given.
                val expectedMd5 = if (resource.md5.isNotEmpty()) resource.md5 else null
                val downloadTask = DownloadFacade.INSTANCE.enqueue(
                    resource.url,
                    expectedMd5,
                    lazy.value,
                    downloadListener,
                    downloadPath,
                    DownloadPriority.DOWNLOAD_NORMAL,
                    false
                )

                // A false enqueue result resumes at once with a failure.
                if (!downloadTask) {
                    continuation.resume(UnzipResult.Failure("下载启动失败"))
                }

                // 设置取消回调
                continuation.invokeOnCancellation {
                    // Cancelling the calling coroutine cancels the download keyed by its url.
                    DownloadFacade.INSTANCE.cancel(resource.url)
                }
            }.let { result ->
                // 如果下载成功，处理解压
                if (result is UnzipResult.Success) {
                    // Extraction goes into the downloaded file's parent directory, and the value
                    // returned is still the download's Success.
                    if (resource.needUnzip) {
                        val downloadedFile = java.io.File(result.filePath)
                        StartupResourceManager.unzip(this@downloadFile, downloadedFile, downloadedFile.parentFile)
                    }
                }
                result
            }
        } catch (e: Exception) {
            // A null exception message becomes an empty failure message.
            UnzipResult.Failure(e.message ?: "")
        }
    }
}
