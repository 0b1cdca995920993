/*
 * Uploads a map screenshot file from a coroutine. When the upload returns both a file id and a
 * URL, the job passes them to the component to update the header image and then deletes the local
 * file. A null result, or a missing id or URL, is only logged, and the file is kept on disk.
 * Cancellation is passed on to the caller.
 */
package app.poi.detail

import app.functions.UploadHelper
import app.log.AppLogger
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "PoiDetailComponent"

/**
 * 地图截屏上传作业
 * 负责上传地图截屏
 */
class MapScreenshotUploadJob(
    private val screenshotFile: File,
    private val component: PoiDetailComponent
) {
    
    /**
     * 执行地图截屏上传
     */
    suspend fun run() {
        // Exceptions from the upload or the header update, other than cancellation, are logged here
        // and not rethrown to the caller.
        try {
            AppLogger.debug(TAG, "Starting upload map screenshot: ${screenshotFile.absolutePath}")
            
            // 上传地图截屏文件
            val result = UploadHelper.uploadFileSuspendDefault(
                screenshotFile.absolutePath,
                "publish_pic"
            )
            
            // The result pairs the uploaded file id (first) with its URL (second), and both must
            // be non-empty to count as a success.
            if (result != null) {
                val fileId = result.first
                val photoUrl = result.second
                
                if (!fileId.isNullOrEmpty() && !photoUrl.isNullOrEmpty()) {
                    AppLogger.debug(TAG, "Map screenshot uploaded successfully - fileId: $fileId, url: $photoUrl")
                    
                    // The header is updated before the file is deleted. If this call throws, the
                    // catch below logs the error and the screenshot stays on disk.
                    component.updateHeaderImageWithMapScreenshot(fileId, photoUrl)
                    
                    // 删除本地截屏文件
                    if (screenshotFile.exists()) {
                        screenshotFile.delete()
                        AppLogger.debug(TAG, "Local screenshot file deleted after successful upload")
                    }
                } else {
                    AppLogger.warn(TAG, "Upload result is incomplete - fileId: $fileId, url: $photoUrl")
                }
            } else {
                AppLogger.error(TAG, "Failed to upload map screenshot - result is null")
            }
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so this catch must come before the
            // generic one. Without it, cancellation would be swallowed and the coroutine would not
            // stop.
            throw e
        } catch (e: Exception) {
            AppLogger.error(TAG, "Exception during map screenshot upload", e)
        }
    }
}
