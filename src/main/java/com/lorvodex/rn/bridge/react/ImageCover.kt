package com.lorvodex.rn.bridge.react

/**
 * A picture the RN bridge hands back to JS as JSON (a video's cover frame): its size in pixels,
 * its file URL and its MIME type.
 */
data class ImageCover(
    val height: Int,
    val width: Int,
    val url: String,
    val type: String
)
