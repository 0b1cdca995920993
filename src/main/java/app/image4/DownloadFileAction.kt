/*
 * Downloads one image to saveDir/fileName.jpg and returns a success or failure result instead of
 * throwing. If a non-empty file already sits at that path, it returns at once. Otherwise it hands
 * the URL to DownloadFacade and suspends until the listener's onMessage, onError or onCancel
 * callback resumes it. Cancelling the waiting coroutine cancels the facade download by URL.
 */
package app.image4

import app.download3.DownloadPriority
import app.task.TaskListener
import download.support.DownloadFacade
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 单文件下载动作
 */
class DownloadFileAction(
    private val fileName: String,
    private val saveDir: String,
    private val imageUrl: String,
) {
    suspend fun download(): DownloadModels.DownloadResult {
        return try {
            val extension = "jpg"
            // The extension is always jpg, whatever the URL says: fileName "post_0" with saveDir
            // "/a" gives "/a/post_0.jpg".
            val savePath = File(saveDir, "$fileName.$extension").absolutePath
            val file = File(savePath)

            // 检查文件是否已存在且大小有效
            if (file.exists() && file.length() > 0) {
                // A zero-length file does not count as downloaded, so it is fetched again.
                return DownloadModels.DownloadResult.DownloadSuccess(savePath)
            }

            // 通过 DownloadFacade 异步下载
            suspendCancellableCoroutine<DownloadModels.DownloadResult> { cont ->
                val listener = object : TaskListener {
                    // The success result carries the path the facade reports, which may differ
                    // from savePath. A null or empty path becomes a failure.
                    override fun onMessage(path: String?) {
                        if (!path.isNullOrEmpty()) {
                            cont.resumeWith(Result.success(DownloadModels.DownloadResult.DownloadSuccess(path)))
                        } else {
                            cont.resumeWith(Result.success(DownloadModels.DownloadResult.DownloadFailure("下载完成但路径为空")))
                        }
                    }

                    override fun onError(errorMessage: String) {
                        cont.resumeWith(Result.success(DownloadModels.DownloadResult.DownloadFailure(errorMessage)))
                    }

                    override fun onCancel() {
                        cont.resumeWith(Result.success(DownloadModels.DownloadResult.DownloadFailure("下载被取消")))
                    }

                    // None of the other callbacks resume the coroutine.
                    override fun onStart() {}
                    override fun onProgress(value: Long, needUpdate: Long) {}
                    override fun onRetry() {}
                    override fun onPause() {}
                    override fun onComplete() {}
                }

                // savePath is passed as the target file and saveDir as the folder.
                val success = DownloadFacade.INSTANCE.enqueue(
                    imageUrl,
                    null,
                    saveDir,
                    listener,
                    savePath,
                    DownloadPriority.DOWNLOAD_NORMAL,
                    false
                )

                // A false return means the download never started, so the caller gets a failure at
                // once instead of waiting for a callback.
                if (!success) {
                    cont.resumeWith(Result.success(DownloadModels.DownloadResult.DownloadFailure("下载启动失败")))
                }

                // Cancellation is keyed by imageUrl alone.
                cont.invokeOnCancellation {
                    DownloadFacade.INSTANCE.cancel(imageUrl)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // CancellationException is thrown on above, so cancellation still cancels the
            // caller. A missing message becomes an empty string.
            DownloadModels.DownloadResult.DownloadFailure(e.message ?: "")
        }
    }
}
