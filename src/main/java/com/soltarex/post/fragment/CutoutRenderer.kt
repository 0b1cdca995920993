package com.soltarex.post.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import com.soltarex.entitys.ImageModel
import oe.PanelController
import java.io.File
import kotlin.math.min

/** The camera page's exported photo: its file and where it sits on the page (ImageModel's fields). */
data class CutoutResult(
    val file: File,
    val imageType: Int,
    val width: Int,
    val height: Int,
    val photoWidth: Float,
    val photoCenterX: Float,
    val photoCenterY: Float,
    val bgColor: String?
)

/**
 * Draws the edited photo as the edit page shows it (fitted into the width x height page, the text
 * overlays on top) and writes it to [cacheDir] as a PNG. A cut-out keeps its transparency and is
 * cropped to its visible pixels. The photo's width and centre are given as fractions of the page,
 * the centre from the page's middle; the edit page's background colour goes along. Null when
 * nothing shows or the file can't be written.
 */
fun renderCutout(
    overlays: List<PanelController.OverlaySnapshot>,
    width: Int,
    height: Int,
    photo: Bitmap,
    editFragment: PhotoEditFragment,
    cacheDir: File,
    isCutout: Boolean
): CutoutResult? {
    val page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(page)
    val scale = min(width.toFloat() / photo.width, height.toFloat() / photo.height)
    val left = (width - photo.width * scale) / 2
    val top = (height - photo.height * scale) / 2
    canvas.drawBitmap(photo, null, RectF(left, top, width - left, height - top), Paint(Paint.FILTER_BITMAP_FLAG))
    for (o in overlays) {
        canvas.save()
        canvas.translate(o.x, o.y)
        canvas.rotate(o.rotation, o.pivotX, o.pivotY)
        canvas.scale(o.scaleX, o.scaleY, o.pivotX, o.pivotY)
        canvas.drawBitmap(o.bitmap, 0f, 0f, null)
        canvas.restore()
    }
    val bounds = if (isCutout) PhotoEditFragment.computeTightBounds(page) ?: return null
    else PhotoEditFragment.TightRect(0, 0, width, height)
    val out = Bitmap.createBitmap(page, bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top)
    val file = File(cacheDir, "post_photo_${System.currentTimeMillis()}.png")
    try {
        file.outputStream().use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: java.io.IOException) {
        return null
    }
    val bg = (editFragment.binding?.photoContainer?.background as? ColorDrawable)?.color
    return CutoutResult(
        file,
        if (isCutout) ImageModel.TYPE_CUT_PHOTO else ImageModel.TYPE_IMAGE,
        out.width,
        out.height,
        out.width / width.toFloat(),
        ((bounds.left + bounds.right) / 2f - width / 2f) / width,
        ((bounds.top + bounds.bottom) / 2f - height / 2f) / height,
        bg?.let { String.format("#%08X", it) }
    )
}
