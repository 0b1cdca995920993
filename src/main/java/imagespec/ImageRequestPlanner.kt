/*
 * Turns an image address, its width-over-height ratio, a fit mode and a view size into the size to
 * load, via ImageSizing.fit, and a key naming all four.
 */
package imagespec

import imaging.ImageSizing
import kotlin.math.roundToInt

/** What a collage image card loads (CollagePostAdapter.ImageViewHolder.bind): its size and key. */
object ImageRequestPlanner {
    data class Plan(val model: String, val loadKey: String, val width: Int, val height: Int)

    @JvmStatic
    fun targetSize(aspectRatio: Float, viewWidth: Int, viewHeight: Int): Pair<Int, Int> =
        ImageSizing.fit(aspectRatio, viewWidth, viewHeight)

    @JvmStatic
    fun plan(url: String, aspectRatio: Float, mode: FitMode, viewWidth: Int, viewHeight: Int): Plan {
        val (w, h) = targetSize(aspectRatio, viewWidth, viewHeight)
        /**
         * Ratio in thousandths, so 0.75 becomes 750.
         */
        val ratio = (aspectRatio * 1000).roundToInt()
        return Plan(url, "$url|$ratio|${mode.name}|${w}x$h", w, h)
    }
}
