package engine

import model.LayoutItem
import model.PostItem
import model.PostType
import kotlin.math.max

/**
 * The collage's classic layout (user tags shown): two columns, each post going to the column whose
 * bottom is higher up. The bottoms are kept as four lanes, two a column.
 */
class ClassicLayoutEngine {
    /** The gap between two cards of a column, in dp. */
    var itemVerticalGap = 8f
    var textMinLines = 2
    var textMaxLines = 6

    fun layout(
        posts: List<PostItem>,
        containerWidth: Int,
        density: Float,
        seed: Long,
        showUserTag: Boolean,
        layoutDensity: Float,
        initialBottoms: FloatArray?,
    ): List<LayoutItem> {
        val lanes = FloatArray(4) { initialBottoms?.getOrNull(it) ?: 0f }
        val colWidth = containerWidth / 2f
        val gap = itemVerticalGap * density
        val tag = if (showUserTag) CardHeights.USER_TAG_DP * density else 0f
        val out = ArrayList<LayoutItem>(posts.size)
        posts.forEachIndexed { index, post ->
            val left = max(lanes[0], lanes[1])
            val right = max(lanes[2], lanes[3])
            val col = if (right < left) 1 else 0
            val bottom = if (col == 0) left else right
            val top = if (bottom > 0f) bottom + gap else 0f
            val height = CardHeights.of(post, colWidth, density, textMinLines, textMaxLines)
            val item = LayoutItem(
                index = index,
                postId = post.postId,
                x = col * colWidth,
                top = top,
                width = colWidth,
                height = height,
                zIndex = index,
                autoHeight = post.type == PostType.TEXT || post.type == PostType.AUDIO,
                blockSize = 1,
            ).apply { extra = height + tag }
            lanes[col * 2] = top + height + tag
            lanes[col * 2 + 1] = top + height + tag
            out.add(item)
        }
        return out
    }

    companion object {
        /** The bottom of a placed card under this engine's rule: the card and, when shown, its tag. */
        @JvmStatic
        fun heightOf(item: LayoutItem, showUserTag: Boolean, density: Float, extra: Float): Float =
            item.top + item.offsetY + item.height + (if (showUserTag) CardHeights.USER_TAG_DP * density else 0f) + extra
    }
}
