package segment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltarex.album.uidepend.imagesegment.ImageSegmentPreviewActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Receives the picture that the cut-out preview's auto crop loads and crops it to its subject: the
 * smallest rectangle holding every pixel that is not background (see [SegmentationTarget]). The crop
 * is saved as a JPEG and shown on the page; a picture that can't be loaded closes the page.
 */
class AutoCropTarget(private val activity: ImageSegmentPreviewActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val w = resource.width
        val mask = SegmentationTarget.backgroundMask(resource)
        var left = w; var top = resource.height; var right = -1; var bottom = -1
        for (i in mask.indices) {
            if (mask[i]) continue
            val x = i % w; val y = i / w
            if (x < left) left = x
            if (x > right) right = x
            if (y < top) top = y
            if (y > bottom) bottom = y
        }
        // A picture that is all background keeps its whole frame.
        val cropped = if (right < 0) resource else Bitmap.createBitmap(resource, left, top, right - left + 1, bottom - top + 1)
        val file = File(activity.cacheDir, "autocrop_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.showSegmentResult(file.absolutePath, cropped, false)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Toast.makeText(activity, "图片处理失败，请重新选择图片", Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
