/*
 * Opens the post editor prefilled with data from JS. handle reads the content, category, base64
 * images and a components object, and turns the images into saved files through collectImages. It
 * wraps everything in a SendPostRequest, serializes it as the "draft_cache" extra, navigates to
 * the post route and then reports success. Any exception is logged and returned as -1.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import android.os.Build
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Poi
import com.soltarex.entitys.post.PostMediaType
import com.soltarex.entitys.post.SendPostRequest
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import app.gson2.JsonUtils
import app.log.AppLogger
import app.image.util.BitmapUtils
import org.json.JSONArray
import org.json.JSONObject
import com.therouter.router.Navigator

class GotoPostHandler(private val context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        try {
            // With null params the draft gets empty content, category 10, and no images or
            // components.
            val description = params?.optString("content")?.trim().orEmpty()
            val type = params?.optInt("category", 10) ?: 10
            val imagesArray = params?.optJSONArray("images")
            val componentsJson = params?.optJSONObject("components")

            // Process images
            val imageModels = collectImages(context, imagesArray)

            // Build components map for draft
            val componentMap = HashMap<String, String>()
            if (componentsJson != null) {
                val keys = componentsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = componentsJson.optString(key, "")
                    // Only pairs with both a non-empty key and a non-empty value are kept; values
                    // that are not strings are stored in their string form.
                    if (key.isNotEmpty() && value.isNotEmpty()) {
                        componentMap[key] = value
                    }
                }
            }

            val routeBuilder = Navigator("campusx://post/")

            val location = Poi()

            routeBuilder.extras.putString(
                "draft_cache", JsonUtils.toJson( SendPostRequest(
                    category = type,
                    content = description,
                    images = imageModels,
                    poi = location,
                    components = componentMap,
                    mediaType = if (imageModels.isNotEmpty()) PostMediaType.IMAGE.value else PostMediaType.TEXT.value
                )))
            routeBuilder.navigation(context)



            callback.onSuccess(null)

        } catch (e: Exception) {
            AppLogger.error("GotoPostHandler", "GotoPost failed: ${e.message}", e)
            callback.onError(-1, "GotoPost failed: ${e.message}")
        }
    }

    companion object {
        @JvmStatic
        fun collectImages(context: Context, imagesArray: JSONArray?): List<ImageModel> {
            if (imagesArray == null || imagesArray.length() == 0) return emptyList()

            val imageModels = mutableListOf<ImageModel>()

            for (index in 0 until imagesArray.length()) {
                val base64String = imagesArray.optString(index)
                if (base64String.isEmpty()) continue

                var bitmap: android.graphics.Bitmap? = null
                try {
                    bitmap = BitmapUtils.decodeBase64Bitmap(base64String) ?: continue

                    // The suffix is the number of images saved so far, not the array index: if
                    // entry 0 fails, entry 1 is named with suffix 0.
                    val filename = "image_${System.currentTimeMillis()}_${imageModels.size}.png"
                    // Above Android 10 (API 29) the bitmap goes through saveBitmapAsPng; otherwise
                    // saveBitmapToCache is used.
                    val imagePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        BitmapUtils.saveBitmapAsPng(context, bitmap, filename)
                    } else {
                        BitmapUtils.saveBitmapToCache(context, bitmap, filename)
                    }
                    imagePath?.let {
                        imageModels.add(
                            ImageModel(
                                type = 1,
                                url = it,
                                width = bitmap.width,
                                height = bitmap.height
                            )
                        )
                    }
                } catch (e: Exception) {
                    AppLogger.error("GotoPostHandler", "Process image failed: ${e.message}", e)
                } finally {
                    // Width and height are read before this block runs, so the bitmap is recycled
                    // on every path, including after a failed save.
                    if (bitmap != null && !bitmap.isRecycled) {
                        bitmap?.recycle()
                    }
                }
            }
            return imageModels
        }
    }
}
