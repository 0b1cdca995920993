package bf

/**
 * What a cached image view shows: the image's uri, its size (0 when unknown), how it fits
 * ("FIT_CENTER", "CENTER_CROP", ...), its corner radius in dp and whether it is cut to a circle.
 */
data class ImageState(
    val uri: String,
    val width: Int,
    val height: Int,
    val resizeMode: String,
    val radiusDp: Int,
    val isCircle: Boolean,
)
