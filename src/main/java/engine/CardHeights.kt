package engine

import model.PostItem
import model.PostType

/** Card heights shared by the two collage engines, in px for a card [width] px wide. */
internal object CardHeights {
    /** The user tag under a card when tags are shown. */
    const val USER_TAG_DP = 24f

    fun of(post: PostItem, width: Float, density: Float, minLines: Int, maxLines: Int): Float =
        when (post.type) {
            PostType.IMAGE, PostType.STICKER -> {
                // Width over height; a missing ratio counts as 3:4, and very tall or wide images
                // are held between 0.6 and 1.6.
                val ratio = post.imageRatio.takeIf { it > 0f } ?: 0.75f
                width / ratio.coerceIn(0.6f, 1.6f)
            }
            // The text card's own rule: 47dp plus 22dp a line (CollagePostAdapter).
            PostType.TEXT -> {
                val lines = ((post.text?.length ?: 0) / 12 + 1).coerceIn(minLines.coerceAtLeast(1), maxLines.coerceAtLeast(1))
                (47f + lines * 22f) * density
            }
            PostType.AUDIO -> {
                val lines = ((post.audioCaption?.length ?: 0) / 12 + 1).coerceIn(1, 3)
                (64f + lines * 20f) * density
            }
        }
}
