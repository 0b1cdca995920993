/*
 * Uploads the image the picker selected and answers the promise once: a map with fileUrl, fileId
 * and error 0 on success, -2 when no URL comes back, -3 when any step throws.
 */
package app.bridge

import app.functions.UploadHelper
import app.log.AppLogger
import app.plugin.PluginResult
import app.plugin.ResultCallback
import singleimage.SingleImageResultEvent
import unnamed.LifecycleLogUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 上传选择的图片到服务器的异步协程
 */
internal class SingleImagePickerCoroutine(
    private val module: SingleImageResultEvent,
    private val filePath: String?,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        // A ClassCastException from the Pair cast is also caught below and reported as -3.
        try {
            // A null or empty filePath is sent to the upload as "verify".
            AppLogger.debug("openSingleImagePicker", "start startUploadSingleFileSyncWithUrl")
            // UploadHelper's upload is a suspending call written in Java: it is handed the
            // continuation and answers (fileId, url).
            val uploadResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                UploadHelper.uploadFileSuspendDefault(module.selectImagePath, filePath.takeIf { !it.isNullOrEmpty() } ?: "verify", continuation)
            } as Pair<*, *>?
            val fileUrl = uploadResult?.second
            AppLogger.debug("openSingleImagePicker", "openSingleImagePicker, 上传成功，fileUrl is $fileUrl")

            // A null upload result and a Pair whose second element is null both end here as -2.
            if (fileUrl != null) {
                // fileId is the Pair's first element, may itself be null, and is sent as is.
                val result = mapOf(
                    "fileUrl" to fileUrl,
                    "fileId" to uploadResult?.first,
                    "error" to 0
                )
                promise.onResult(PluginResult.ResultFactory.success(result))
            } else {
                promise.onResult(PluginResult.ResultFactory.failure(-2, "openSingleImagePicker失败，获取fileUrl为空"))
            }
        } catch (e: Exception) {
            LifecycleLogUtils.logDebugMessage("上传失败: ", e.message, "openSingleImagePicker")
            val msg = "上传流程失败: ${e.message}"
            promise.onResult(PluginResult.ResultFactory.failure(-3, msg))
        }
    }
}
