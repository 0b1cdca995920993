package com.soltarex.album.preview.view

import android.graphics.Bitmap
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.media.FileMetadata
import bitmap.cache.BitmapSizeCalculator
import com.soltarex.album.api.data.Item

/**
 * The preview's enter transition (the callers named it com.xiaomi.push.q0.o, a shrinker name; its
 * body is missing from the tree, written from its callers, the page holders' animateEnter): the
 * page starts at the tapped thumbnail's place and size and grows to fill the screen. While the
 * page's own picture is not drawn yet (loadAction answers false), the thumbnail the picker cached
 * for the item (by content URI, as the picker's thumbnail loader keeps it) is shown through
 * successAction.
 */
object PreviewEnterTransition {

    private const val DURATION = 250L

    @JvmStatic
    fun start(
        activity: MaterialPreviewActivity,
        target: View,
        coordinateInfo: CoordinateInfo,
        cache: BitmapSizeCalculator?,
        scale: Float,
        item: FileMetadata,
        loadAction: Function0<*>,
        successAction: Function1<Bitmap, *>
    ) {
        if (loadAction.invoke() != true) {
            val key = (item as? Item)?.file?.contentUri?.takeIf { it.isNotEmpty() } ?: item.filePath
            val thumbnail = cache?.get(key) as? Bitmap
            if (thumbnail != null && !thumbnail.isRecycled) {
                successAction.invoke(thumbnail)
            }
        }
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // The page is scaled about its top left corner, so that corner lands on the thumbnail's,
        // and its centre line on the thumbnail's centre.
        val scaledHeight = target.height * scale
        target.pivotX = 0f
        target.pivotY = 0f
        target.scaleX = scale
        target.scaleY = scale
        target.translationX = (coordinateInfo.coordinate.x - location[0]).toFloat()
        target.translationY = coordinateInfo.coordinate.y - location[1] +
            (coordinateInfo.materialHeight - scaledHeight) / 2f
        target.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .setDuration(DURATION)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }
}
