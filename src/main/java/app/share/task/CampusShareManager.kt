/*
 * Holds campus share settings and shares a campus card. Base64 images from the share data are
 * decoded and saved as PNG files on the IO dispatcher. A stored red-note image path can be
 * appended to them. The collected paths are then passed to the share helper back in the activity's
 * lifecycle scope. If no path is produced, or the helper throws IllegalArgumentException, a toast
 * is shown instead.
 */
package app.share.task

import android.app.Activity
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.soltarex.utils.view.TopToast
import config3.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.util.BitmapUtils
import share.ShareData
import app.share5.XhsShareHelper
import storage.KvStore

object CampusShareManager {
    /**
     * Read once when the object initializes. When the config flag is true, the red-note type leads
     * the list; otherwise only the other three types remain.
     */
    @JvmField
    val shareTypes = if (ConfigHolder.instance.getNonNullValueJustOnce(
            "enable_rednote_share",
            object : TypeToken<Boolean>() {}.type,
            true
        )) {
        arrayListOf("TYPE_SHARE_RED_NOTE", "TYPE_SHARE_WECHAT", "TYPE_SHARE_WECHAT_FRIEND_CIRCLE", "TYPE_SHARE_QQ")
    } else {
        arrayListOf("TYPE_SHARE_WECHAT", "TYPE_SHARE_WECHAT_FRIEND_CIRCLE", "TYPE_SHARE_QQ")
    }
    @JvmField
    val shareTypes24 = arrayListOf("TYPE_SHARE_WECHAT", "TYPE_SHARE_WECHAT_FRIEND_CIRCLE", "TYPE_SHARE_QQ")

    fun getCampusCardTitle(): String {
        val fallbackTitle = ConfigHolder.instance.getNonNullValueJustOnce(
            "campus_xhs_social_card_title",
            object : TypeToken<String>() {}.type,
            "大学生有自己的社交名片！"
        )
        return fallbackTitle.split(*charArrayOf()).random()
    }

    @JvmStatic
    fun shareCampusCard(activity: Activity, shareData: ShareData, includeRedNote: Boolean) {
        // lifecycleScope is needed so the work is cancelled along with the activity. Without it,
        // the failure toast is shown and nothing is shared.
        if (activity !is LifecycleOwner) {
            TopToast.show(activity, "分享图片生成失败", 0L, 12)
            return
        }
        activity.lifecycleScope.launch {
            val imagePaths = withContext(Dispatchers.IO) {
                val paths = arrayListOf<String>()
                val images = shareData.images
                images?.forEachIndexed { index, base64 ->
                    val bitmap = BitmapUtils.decodeBase64Bitmap(base64)
                    if (bitmap != null) {
                        // Timestamp plus index keeps names distinct within one call, e.g.
                        // image_<millis>_0.png and image_<millis>_1.png.
                        val fileName = "image_${System.currentTimeMillis()}_$index.png"
                        val savedPath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            BitmapUtils.saveBitmapAsPng(activity, bitmap, fileName)
                        } else {
                            BitmapUtils.saveBitmapToCache(activity, bitmap, fileName)
                        }
                        // Undecodable images, and saved paths that are null or empty, are skipped
                        // without any message.
                        if (savedPath?.isNotEmpty() == true) {
                            paths.add(savedPath)
                        }
                    }
                }
                if (includeRedNote) {
                    val resourcePath = "resource" + "/image_rednote_share_app.png"
                    val redNoteImagePath = KvStore.forName("startup_resource").getString("path_$resourcePath", "")
                    // The lookup defaults to empty, and only a non-empty stored path is added.
                    if (redNoteImagePath.isNotEmpty()) {
                        paths.add(redNoteImagePath)
                    }
                }
                paths
            }
            // The list is empty when no image was saved and no red-note path was found.
            if (imagePaths.isEmpty()) {
                TopToast.show(activity, "分享图片生成失败", 0L, 12)
            } else {
                try {
                    XhsShareHelper.shareNoteWithImages(
                        activity,
                        imagePaths,
                        shareData.title.orEmpty(),
                        shareData.content.orEmpty()
                    )
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is caught, and its message becomes the toast
                    // text. Other exceptions are not handled here.
                    TopToast.show(activity, e.message.toString(), 0L, 12)
                }
            }
        }
    }
}
