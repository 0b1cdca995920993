/*
 * Opens the album picker activity for a JS call, waits for the picked images on an RxBus event,
 * then uploads them through ParseWebFunc on the main dispatcher. ParseWebFunc calls back into
 * uploadImageAndGetInfo for each image and into onStart and onFinish around the batch. The handler
 * keeps a single subscription: a new call disposes the previous one, so an earlier call that had
 * not yet received its event is not answered here. uploadImageAndGetInfo resolves the path, reads
 * the image size, uploads the file and returns the per-image JSON, or null on any failure.
 */
package app.jsbridge.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.events2.DefaultImageResultEvent
import app.functions.UploadHelper
import app.log.AppLogger
import io.reactivex.disposables.Disposable
import app.ui.ViewOrActivityAction
import app.webview2.DeferredAction
import eventbus.RxBus
import com.soltarex.album.api.data.CaptureConfig
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.select.core.MaterialSelectActivity
import image.ImageCompressHelper
import jsbridge.JsHandler
import jsbridge.ResponseCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject

class OpenAlbumPickerHandler(
    private val activity: Activity,
    onStart: ViewOrActivityAction, // 上传开始时调用
    onFinish: DeferredAction // 上传结束时调用
) : JsHandler {

    /**
     * These assignments compile only because ViewOrActivityAction and DeferredAction are function
     * types returning Any?; exposing them as plain lambdas lets ParseWebFunc invoke them.
     */
    val onStart: () -> Any? = onStart
    val onFinish: () -> Any? = onFinish

    // 单次调用的订阅，每次调用都先 dispose 上次的
    private var imagePickerSubscription: Disposable? = null

    override fun handle(data: JSONObject?, callback: ResponseCallback) {
        // 配置相册选择参数
        val maxCount = data?.optInt("maxCount", 9) ?: 9
        val enableCamera = data?.optString("enableCamera", "true") ?: "true"
        // A JSON boolean true also reads as "true"; any other value, such as "false", "1" or
        // "yes", disables the camera, while "TRUE" enables it.
        val enableCameraBool = enableCamera.equals("true", ignoreCase = true)
        AppLogger.debug("OpenAlbumPickerHandler", "openAlbumPicker: maxCount=$maxCount, enableCamera=$enableCameraBool")

        val pickerExtensionBundle = Bundle()
        val captureConfig = CaptureConfig(enableCameraBool)
        require(maxCount > 0) { "maxSelectCount must > 0" }
        val pageCfg = MaterialSelectPageCfg(
            sessionId = "default",
            fromRole = null,
            toRole = null,
            maxSelectCount = maxCount,
            minSelectCount = 1,
            selectType = "photo",
            diamond = 0,
            maxSelectVideoDuration = null,
            scene = "webview",
            serviceType = "album",
            qaText = "",
            pickerExtensionBundle = pickerExtensionBundle,
            flip = null,
            captureConfig = captureConfig,
            profileImgUrl = null,
            selectedWay = "all",
            coverChangeStatus = null,
            needChangeFaith = false,
            faithList = null,
            null
        )

        val albumPickerIntent = Intent(activity, MaterialSelectActivity::class.java)
        albumPickerIntent.putExtra("page_config", pageCfg)
        albumPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The activity is started first and the selection comes back later as an RxBus event, not
        // through onActivityResult.
        activity.startActivity(albumPickerIntent)
        // 每次调用只持有一个订阅：先 dispose 上次的，再 subscribe 新的
        imagePickerSubscription?.dispose()
        imagePickerSubscription = RxBus
            .observe(DefaultImageResultEvent::class.java)
            .subscribe({ event ->
                imagePickerSubscription?.dispose()
                // Clearing the field makes the subscription one-shot: only the first
                // DefaultImageResultEvent after this call is handled, and later events are ignored
                // until handle runs again.
                imagePickerSubscription = null
                // A fresh scope is made for each result and is not tied to the activity lifecycle;
                // ParseWebFunc itself moves each upload onto the IO dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    ParseWebFunc(this@OpenAlbumPickerHandler, event, callback).run()
                }
            }, { e ->
                AppLogger.error("OpenAlbumPickerHandler", "openAlbumPicker error: ${e.message}", e)
                imagePickerSubscription = null
                // An error from the event stream also ends the subscription and reaches JS with
                // code -1, the same code as upload failures.
                callback.onError(-1, "图片上传失败: ${e.message}")
            })
    }

    /**
     * 上传图片并返回图片信息
     */
    suspend fun uploadImageAndGetInfo(imagePath: String): JSONObject? {
        try {
            // 获取真实文件路径（处理content://格式）
            val filePath = when {
                imagePath.startsWith("file://") -> {
                    // file://路径，直接转换为真实路径
                    imagePath.removePrefix("file://")
                }
                imagePath.startsWith("content://") -> {
                    // content://路径，需要转换为真实路径
                    val uri = Uri.parse(imagePath)
                    // A null or empty result from this lookup is caught by the check below and the
                    // image is skipped.
                    UploadHelper.getPathFromUri(activity, uri)
                }
                else -> {
                    // 已经是普通文件路径
                    imagePath
                }
            }

            // 检查文件路径是否有效
            if (filePath.isNullOrEmpty()) {
                AppLogger.error("OpenAlbumPickerHandler", "无法获取图片路径: $imagePath")
                // Returning null makes ParseWebFunc log this path and skip the image instead of
                // failing the whole batch.
                return null
            }

            // 读取原图尺寸
            val (originalWidth, originalHeight) = ImageCompressHelper.getImageSize(filePath)
            AppLogger.debug("OpenAlbumPickerHandler", "Image size: ${originalWidth}x$originalHeight, path: $filePath")

            // 上传文件
            // UploadHelper's suspend form is Java: it takes the continuation and resumes it with
            // (fileId, fileUrl), or answers the result at once.
            @Suppress("UNCHECKED_CAST")
            val uploadResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                UploadHelper.uploadFileSuspendDefault(filePath, "publish_pic", continuation)
            } as Pair<String?, String?>?

            if (uploadResult != null) {
                val fileId = uploadResult.first
                val fileUrl = uploadResult.second

                // Both values must be present; fileId is only logged and is not returned to JS.
                if (fileId != null && fileUrl != null) {
                    AppLogger.debug("OpenAlbumPickerHandler", "Upload success: fileId=$fileId, url=$fileUrl")
                    // 根据文件路径获取类型（后缀名）
                    val type = filePath.substringAfterLast('.', "").lowercase()

                    // 构造返回给js的图片信息
                    return JSONObject().apply {
                        // This object becomes one entry of the images array built by ParseWebFunc;
                        // type is the lowercase text after the last dot, e.g. Photo.JPG gives
                        // "jpg", and a path without a dot gives an empty string.
                        put("url", fileUrl)
                        put("width", originalWidth)
                        put("height", originalHeight)
                        put("type", type)
                    }
                }
            }

            // Reached both when the upload result is null and when either field is null.
            AppLogger.error("OpenAlbumPickerHandler", "Upload failed: result is null")
            return null

        } catch (e: Exception) {
            // Exceptions become null so that one failed image does not stop the uploads of the
            // others.
            AppLogger.error("OpenAlbumPickerHandler", "uploadImageAndGetInfo failed: ${e.message}", e)
            return null
        }
    }


}
