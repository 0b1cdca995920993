package model

import kotlin.math.abs
import kotlin.math.sin

/**
 * Where the collage places one post (made by ClassicLayoutEngine / V2LayoutEngine, placed by
 * CollageLayoutManager): its slot in px, its tilt, scale and stacking, and the block fields the V2
 * engine hands on to the next appended page.
 */
data class LayoutItem(
    val index: Int,
    val postId: String,
    val x: Float,
    val top: Float,
    val width: Float,
    val height: Float,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val rotation: Float = 0f,
    val scale: Float = 1f,
    val scaleOverride: Float? = null,
    val zIndex: Int = 0,
    val autoHeight: Boolean = false,
    val isSecondaryCard: Boolean = false,
    val blockSize: Int = 1,
) {
    var extra: Float = 0f
    var portrait: Boolean = false
    var tallOverflow: Float = 0f
    var overhang: Float = 0f
    var blockHeight: Float = 0f
    var measuredHeight: Float = 0f

    /** The bottom of the slot, or of the measured view for an auto-height card. */
    fun bottom(): Float = top + offsetY + if (autoHeight && measuredHeight > 0f) measuredHeight else height

    /** How far the tilted or shrunk card reaches above its top. */
    fun overlap(): Float {
        val shrink = if (!autoHeight && scale < 1f) height * (1f - scale) / 2f else 0f
        val tilt = abs(sin(Math.toRadians(rotation.toDouble()))).toFloat() * width / 2f
        return shrink + tilt
    }

    companion object {
        @JvmStatic
        fun copyWithIndex(item: LayoutItem, index: Int): LayoutItem = item.copy(index = index)
    }
}
