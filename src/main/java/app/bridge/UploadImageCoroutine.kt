/*
 * Uploads a file described by two shared Ref.ObjectRef holders and answers the promise with its
 * URL and id. Both holders are read once when execute starts, so the values passed to the upload
 * do not follow later writes, while nameRef itself is also handed to CallbackDispatcher. Outcomes
 * follow the single-image upload: error 0 with fileUrl and fileId, -2 with no URL, -3 on any
 * exception.
 */
package app.bridge

import unnamed.CallbackDispatcher
import app.functions.UploadHelper
import app.log.AppLogger
import app.plugin.PluginResult
import app.plugin.ResultCallback
import kotlin.jvm.internal.Ref
import unnamed.LifecycleLogUtils
import com.google.gson.Gson
import com.soltarex.reactnative.bridge.UploadProgressForRN
import deeplink.router.DeepLinkNavigator
import java.util.ServiceLoader
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 通用图片上传到服务器的异步协程
 */
internal class UploadImageCoroutine(
    private val nameRef: Ref.ObjectRef<String?>,
    private val typeRef: Ref.ObjectRef<String?>,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        try {
            AppLogger.debug("uploadImage", "start upload")
            // nameRef supplies the first upload argument and typeRef the second, the one given the
            // "verify" default.
            val finalFileLink = nameRef.element
            val finalFileName = typeRef.element
            // A null or empty name is replaced by "verify".
            // UploadHelper's upload is a suspending call written in Java: it is handed the
            // continuation and answers (fileId, url).
            val uploadResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                UploadHelper.uploadFileSuspend(finalFileLink, finalFileName.takeIf { !it.isNullOrEmpty() } ?: "verify",
                    CallbackDispatcher(nameRef, 18), continuation
                )
            } as Pair<*, *>?
            val fileUrl = uploadResult?.second
            AppLogger.debug("uploadImage", "uploadImage, 上传成功，fileUrl is $fileUrl")

            // Reached with a null fileUrl when the upload answers null or a Pair with a null
            // second element.
            if (fileUrl != null) {
                val result = mapOf(
                    "fileUrl" to fileUrl,
                    "fileId" to uploadResult?.first,
                    "error" to 0
                )
                promise.onResult(PluginResult.ResultFactory.success(result))
            } else {
                promise.onResult(PluginResult.ResultFactory.failure(-2, "uploadImage，获取fileUrl为空"))
            }
        } catch (e: Exception) {
            LifecycleLogUtils.logDebugMessage("上传失败: ", e.message, "uploadImage")
            // An exception with a null message makes this text end in "null".
            val msg = "上传流程失败: ${e.message}"
            promise.onResult(PluginResult.ResultFactory.failure(-3, msg))
        }
    }
}
