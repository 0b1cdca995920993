/*
 * Uploads every image path from one picker result through the owning handler and reports the
 * outcome to the JS callback. Control runs onStart, then one upload per path on the IO dispatcher,
 * then onFinish, then onSuccess or onError.
 */
package app.jsbridge.handlers

import app.events2.DefaultImageResultEvent
import app.log.AppLogger
import jsbridge.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ParseWebFunc(
    private val owner: OpenAlbumPickerHandler,
    private val picker: DefaultImageResultEvent,
    private val callback: ResultCallback
) {
    suspend fun run() {
        try {
            // 通知上传开始
            owner.onStart()

            val jsonArray = JSONArray()
            // 选择图片，逐个上传
            for (imagePath in picker.selectImagePaths) {
                // 上传图片（在IO线程）
                val uploadResult = withContext(Dispatchers.IO) {
                    // Uploads run one after another, so successful results keep the order of
                    // selectImagePaths and failed ones are simply left out.
                    owner.uploadImageAndGetInfo(imagePath)
                }

                if (uploadResult != null) {
                    jsonArray.put(uploadResult)
                } else {
                    AppLogger.warn("OpenAlbumPickerHandler", "Failed to upload image: $imagePath")
                }
            }

            // 通知上传结束
            owner.onFinish()

            // 构造最终结果
            if (jsonArray.length() > 0) {
                val result = JSONObject()
                result.put("images", jsonArray)
                AppLogger.debug(
                    "OpenAlbumPickerHandler",
                    "openAlbumPicker success: ${jsonArray.length()} images uploaded"
                )
                callback.onSuccess(result)
            } else {
                // Reached when nothing was selected or every upload returned null; any partial
                // success goes to onSuccess instead.
                callback.onError(-1, "图片上传失败")
            }

        } catch (e: Exception) {
            owner.onFinish() // 出错时也通知上传结束
            AppLogger.error("OpenAlbumPickerHandler", "openAlbumPicker upload failed: ${e.message}", e)
            callback.onError(-1, "图片上传失败: ${e.message}")
        }
    }
}
