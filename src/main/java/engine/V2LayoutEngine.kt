package engine

import model.LayoutItem
import model.PostItem
import model.PostType
import java.util.Locale
import kotlin.random.Random

/**
 * The collage's V2 layout (user tags hidden): posts go in blocks of [columnCount], one a column,
 * each block starting below the columns it covers. A block whose cards differ in height lets the
 * next one tuck up by part of the difference ([LayoutItem.overhang], scaled by the layout density);
 * cards tilt a little, the same way for the same seed.
 */
class V2LayoutEngine {
    val columnCount = 3
    var textMaxLines = 6

    /** The cards of the last block when it is not full: an append lays them out again. */
    fun lastRowCount(items: List<LayoutItem>): Int {
        val last = items.lastOrNull() ?: return 0
        return if (last.blockSize < columnCount) last.blockSize.coerceAtMost(items.size) else 0
    }

    fun layout(
        posts: List<PostItem>,
        containerWidth: Int,
        density: Float,
        seed: Long,
        showUserTag: Boolean,
        layoutDensity: Float,
        initialColBottoms: FloatArray?,
        prevPortrait: Boolean,
        prevTallOverflow: Float,
        prevOverhang: Float,
        prevBlockH: Float,
    ): List<LayoutItem> {
        val cellW = containerWidth / columnCount.toFloat()
        val gap = 8f * density
        val tag = if (showUserTag) CardHeights.USER_TAG_DP * density else 0f
        val cols = FloatArray(columnCount) { initialColBottoms?.getOrNull(it) ?: 0f }
        // The first block may tuck up under the previous page's last block, as far as that block
        // allowed, never more than half its height.
        var tuck = if (prevPortrait) minOf(prevOverhang, prevTallOverflow, prevBlockH / 2f).coerceAtLeast(0f) else 0f
        val out = ArrayList<LayoutItem>(posts.size)
        var start = 0
        while (start < posts.size) {
            val block = posts.subList(start, minOf(start + columnCount, posts.size))
            val n = block.size
            val blockTop = (cols.take(n).maxOrNull() ?: 0f).let { if (it > 0f) it + gap - tuck else 0f }
                .coerceAtLeast(0f)
            val heights = block.map { CardHeights.of(it, cellW, density, 1, textMaxLines) }
            val blockH = heights.max()
            val tallOverflow = blockH - heights.min()
            val portrait = block.indices.any { heights[it] > cellW }
            val overhang = tallOverflow * layoutDensity
            block.forEachIndexed { i, post ->
                val index = start + i
                val rnd = Random(seed xor post.postId.hashCode().toLong())
                val item = LayoutItem(
                    index = index,
                    postId = post.postId,
                    x = i * cellW,
                    top = blockTop,
                    width = cellW,
                    height = heights[i],
                    offsetX = (rnd.nextFloat() * 2f - 1f) * 2f * density,
                    rotation = (rnd.nextFloat() * 2f - 1f) * 3f * layoutDensity,
                    zIndex = index,
                    autoHeight = post.type == PostType.TEXT || post.type == PostType.AUDIO,
                    blockSize = n,
                ).apply {
                    extra = heights[i] + tag
                    this.portrait = portrait
                    this.tallOverflow = tallOverflow
                    this.overhang = overhang
                    blockHeight = blockH
                }
                cols[i] = blockTop + heights[i] + tag
                out.add(item)
            }
            tuck = if (portrait) minOf(overhang, blockH / 2f) else 0f
            start += n
        }
        return out
    }

    companion object {
        @JvmStatic
        fun formatFloat(value: Float): String = String.format(Locale.US, "%.1f", value)
    }
}
