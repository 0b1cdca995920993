package app.bridge

import app.avatar.AvatarCropResultEvent
import app.functions.UploadHelper
import app.log.AppLogger
import app.plugin.PluginResult
import app.plugin.ResultCallback
import unnamed.LifecycleLogUtils
import unnamed.LambdaDispatcher
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 头像上传到服务器的异步协程
 */
internal class AvatarPickerUploadCoroutine(
    private val module: AvatarCropResultEvent,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        try {
            AppLogger.debug("selectUserAvatar", "start startUploadSingleFileSyncWithUrl")
            // Uploads the cropped image, not the original. A null URL is reported as -2, and a
            // thrown exception as -3.
            // UploadHelper's upload is a suspending call written in Java: it is handed the continuation.
            val fileUrl = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                UploadHelper.uploadProfileSuspend(module.croppedImagePath, LambdaDispatcher(10), continuation)
            } as String?
            AppLogger.debug("selectUserAvatar", "selectUserAvatar, 上传成功，fileUrl is $fileUrl")

            if (fileUrl != null) {
                val result = mapOf("fileUrl" to fileUrl, "error" to 0)
                promise.onResult(PluginResult.ResultFactory.success(result))
            } else {
                promise.onResult(PluginResult.ResultFactory.failure(-2, "上传头像失败，获取fileUrl为空"))
            }
        } catch (e: Exception) {
            // Cancellation also lands here, since CancellationException is an Exception, so it is
            // reported as -3 too.
            LifecycleLogUtils.logDebugMessage("头像上传失败: ", e.message, "selectUserAvatar")
            val msg = "头像上传流程失败: ${e.message}"
            promise.onResult(PluginResult.ResultFactory.failure(-3, msg))
        }
    }
}
