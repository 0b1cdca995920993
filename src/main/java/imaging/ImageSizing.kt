package imaging

import kotlin.math.roundToInt

/** Sizes and cache names of the collage's image preloads (CollageView.preloadRange). */
object ImageSizing {
    /** A card's size; a side not yet known follows from the other and the width-over-height ratio. */
    @JvmStatic
    fun fit(aspectRatio: Float, targetWidth: Int, targetHeight: Int): Pair<Int, Int> {
        val ratio = aspectRatio.takeIf { it > 0f } ?: 0.75f
        return when {
            targetWidth > 0 && targetHeight > 0 -> targetWidth to targetHeight
            targetWidth > 0 -> targetWidth to (targetWidth / ratio).roundToInt()
            targetHeight > 0 -> (targetHeight * ratio).roundToInt() to targetHeight
            else -> 360 to (360 / ratio).roundToInt()
        }
    }

    /** What is loaded: the image's address. */
    @JvmStatic
    fun key(url: String, aspectRatio: Float, scaleType: ImageScaleType): String = url

    /** The cache name: the address, its ratio and how it fills the card. */
    @JvmStatic
    fun name(url: String, aspectRatio: Float, scaleType: ImageScaleType): String =
        "$url#${String.format(java.util.Locale.US, "%.3f", aspectRatio)}#${scaleType.name}"

    @JvmStatic
    fun url(key: String, cachePart: String): String = key
}
