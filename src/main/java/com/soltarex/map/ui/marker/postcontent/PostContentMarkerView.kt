/*
 * Builds a map marker that shows a post's images, cutouts, text and audio as tilted cards
 * scattered in a fixed-size container, with an optional school-name and post-count label.
 * setMarkerData turns MarkerData into a list of PostContentItem, compares a string signature to
 * skip needless rebuilds, creates each card through createItemView, and places it by rotated
 * bounding box. It also records items and itemRects in the same order as the container's children.
 * loadImages relies on that shared order. It counts the image, cutout and icon loads into
 * pendingCount, and each finished load calls onPendingLoaded, which refreshes card shadows and
 * fires onImagesLoaded once the count reaches zero.
 */
package com.soltarex.map.ui.marker.postcontent

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.soltarex.map.R
import com.soltarex.map.databinding.MapViewPostContentMarkerBinding
import com.soltarex.widgets.marker.ShadowWrapperLayout
import com.lorvodex.utils.core.t
import fe.MarkerData
import fe.MarkerType
import pf.FontLoader
import pf.FontMetricsHelper
import pf.TextSize
import ua.loadImage
import uc.CropHelper
import uc.ScaleType
import unnamed.DimensionUtil
import uz.hide
import uz.show
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

/**
 * 帖子内容标记。
 * 结构：LinearLayout（containerStack）← flContentContainer（ShadowWrapperLayout 包裹各 item view）+ ll_label。
 * 头部图标由 [ivPoiIcon] 加载。
 */
class PostContentMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MapViewPostContentMarkerBinding
    /**
     * Kept in the same index order as flContentContainer's children, so loadImages can pair child
     * i with items[i].
     */
    private val items = mutableListOf<PostContentItem>()
    /**
     * Unrotated card rectangles at their margins, also in child order.
     */
    private val itemRects = mutableListOf<RectF>()
    private var markerData: MarkerData? = null
    private var lastSignature: String? = null
    /**
     * Five tilt angles in [-10, 10) degrees, picked once per view, so a rebuild gives the card at
     * the same index the same tilt.
     */
    private val rotations = FloatArray(5) { Random.nextFloat() * 20f - 10f }
    var onImagesLoaded: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.map_view_post_content_marker, this, false)
        addView(root)
        binding = MapViewPostContentMarkerBinding.bind(root)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Each card comes back inside a ShadowWrapperLayout whose first child is the card itself,
     * which loadImages depends on.
     */
    fun createItemView(item: PostContentItem, sizeDp: Int, maxWidthDp: Int): ShadowWrapperLayout {
        val view: View = when (item) {
            is PostContentItem.ImageItem -> PostContentImageItemView(context).apply {
                val sizePx = DimensionUtil.toPx(1, sizeDp.toFloat()).toInt()
                val (w, h) = if (item.width > 0 && item.height > 0) {
                    // The aspect ratio is clamped to 3:4..4:3 and the longer side gets sizePx. For
                    // example, with sizePx 300 a 400x800 image clamps 0.5 to 0.75 and becomes
                    // 225x300, and a 1600x900 image clamps to 1.333 and becomes 300x225.
                    val ratio = (item.width.toFloat() / item.height).coerceIn(0.75f, 1.3333334f)
                    if (ratio <= 1f) Pair((sizePx * ratio).roundToInt(), sizePx)
                    else Pair(sizePx, (sizePx / ratio).roundToInt())
                } else Pair(sizePx, sizePx)
                binding.imageView.updateLayoutParams { width = w; height = h }
            }
            is PostContentItem.CutoutItem -> PostContentCutoutItemView(context).apply {
                setCutoutSize(DimensionUtil.toPx(1, sizeDp.toFloat()).toInt())
            }
            is PostContentItem.TextItem -> PostContentTextItemView(context).apply {
                setWidthPx(DimensionUtil.toPx(1, maxWidthDp.toFloat()).toInt())
                // Newlines become spaces, carriage returns are dropped, and runs of spaces
                // collapse to one, so "a\r\n  b" shows as "a b" on one line.
                binding.textView.text = item.text.replace("\n", " ").replace("\r", "")
                    .replace(Regex(" +"), " ").trim()
                val tf = item.textFont
                // An unparsable colour string is swallowed by runCatching, and the text keeps its
                // layout colour.
                tf?.fontColor?.takeIf { it.isNotEmpty() }?.let { color ->
                    runCatching { binding.textView.setTextColor(Color.parseColor(color)) }
                }
                val family = tf?.fontFamily?.takeIf { it.isNotBlank() } ?: "Default"
                binding.textView.typeface = FontLoader.typeface(family)
                val raw = FontMetricsHelper.widthOf(0, family)
                val rh = FontMetricsHelper.heightOf(0, family)
                // "Crimson Pro" gets a fixed line height of 20, while the other families scale
                // both size and line height from the helper metrics.
                val ts = when (family) {
                    "Crimson Pro" -> TextSize(raw * 0.52f, 20f)
                    "Antonio" -> TextSize(raw * 0.52f, rh * 0.52f)
                    else -> TextSize(raw * 0.45f, rh * 0.45f)
                }
                binding.textView.textSize = ts.textSize
                val lh = ts.lineHeight
                if (lh > 0f) {
                    val lhPx = lh * binding.textView.resources.displayMetrics.density
                    val metrics = binding.textView.paint.fontMetrics
                    val currentHeight = metrics.descent - metrics.ascent
                    // Extra spacing is the target line height in px minus the font's natural
                    // ascent-to-descent height. For example, lh 20 at density 2 is 40px, and a
                    // natural 34px gives 6px extra. A negative result is clamped to 0, so lines
                    // never get tighter than the font.
                    val extra = lhPx - currentHeight
                    binding.textView.setLineSpacing(if (extra < 0f) 0f else extra, 1f)
                } else {
                    binding.textView.setLineSpacing(0f, 1f)
                }
                tf?.color?.takeIf { it.isNotEmpty() }?.let { color ->
                    runCatching { binding.rootLayout.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color)) }
                }
            }
            is PostContentItem.AudioItem -> PostContentAudioItemView(context).apply {
                val dur = item.audio.duration?.toDoubleOrNull()
                // The duration is read as milliseconds: "15400" gives 15.4, which rounds to 15 and
                // shows " 15''". A null value, an unparsable value or anything under 500 gives 0
                // and shows " --''".
                val sec = if (dur != null) (dur / 1000).roundToInt() else 0
                binding.audioText.text = if (sec > 0) " " + sec + "''" else " --''"
                item.audio.color?.takeIf { it.isNotEmpty() }?.let { color ->
                    runCatching { binding.root.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color)) }
                }
            }
        }
        val wrapper = ShadowWrapperLayout(context)
        wrapper.addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        return wrapper
    }

    /**
     * Number of outstanding image loads. loadImages sets it, onPendingLoaded counts it down, and
     * setMarkerData resets it to 0 on rebuild.
     */
    private var pendingCount = 0

    /**
     * 将 1.15 倍缩放后的坐标换算回原始坐标。
     * pivotAtOrigin 为 true 时以左上角为缩放中心，否则以底部中点为缩放中心。
     */
    fun computeScaledOffset(x: Float, y: Float, pivotAtOrigin: Boolean): Pair<Float, Float> {
        if (pivotAtOrigin) {
            return Pair(x / 1.15f, y / 1.15f)
        }
        val mw = measuredWidth.toFloat()
        val mh = measuredHeight.toFloat()
        // Input coordinates are measured from the top-left of the enlarged box. For example, with
        // mw 100, x 115 (the scaled right edge) gives (115-7.5-50)/1.15+50 = 100.
        val offsetX = (x - (mw * 1.15f - mw) / 2 - mw / 2) / 1.15f + mw / 2
        // With mh 100, y 115 (the scaled bottom) gives (115-15-100)/1.15+100 = 100, and y 0 gives
        // 0.
        val offsetY = (y - (mh * 1.15f - mh) - mh) / 1.15f + mh
        return Pair(offsetX, offsetY)
    }

    // 所有图片加载完成后刷新阴影，并延迟回调
    fun onPendingLoaded() {
        // Because the test is <= 0, any callback that arrives after the count reaches zero runs
        // the refresh and the callback again.
        pendingCount--
        if (pendingCount <= 0) {
            recycleItems()
            t.b(50L) { onImagesLoaded?.invoke() }
        }
    }

    /**
     * Drops each wrapper's cached shadow bitmap, hides the shadow and marks it dirty, so it is
     * drawn again from scratch.
     */
    fun resetItemFlags() {
        for (i in 0 until binding.flContentContainer.childCount) {
            (binding.flContentContainer.getChildAt(i) as? ShadowWrapperLayout)?.apply {
                shadowBitmap = null
                shadowVisible = false
                shadowDirty = true
                invalidate()
            }
        }
    }

    /**
     * Asks every wrapper to rebuild its shadow from its current content, which is why it runs
     * after images arrive.
     */
    fun recycleItems() {
        for (i in 0 until binding.flContentContainer.childCount) {
            (binding.flContentContainer.getChildAt(i) as? ShadowWrapperLayout)?.refreshShadow()
        }
    }

    fun loadImages() {
        // This holds the icon URL, or an empty string when the URL is null or blank.
        val hasIcon = markerData?.iconUrl?.takeIf { it.isNotBlank() } ?: ""
        var total = 0
        if (hasIcon.isNotBlank()) total++
        items.forEach { if (it is PostContentItem.ImageItem || it is PostContentItem.CutoutItem) total++ }
        pendingCount = total
        // With nothing to load, shadows are refreshed and onImagesLoaded runs immediately, without
        // going through onPendingLoaded.
        if (total == 0) {
            recycleItems()
            onImagesLoaded?.invoke()
            return
        }
        for (i in 0 until binding.flContentContainer.childCount) {
            val child = binding.flContentContainer.getChildAt(i)
            // Children that are not wrappers are used as they are, and a wrapper with no child is
            // skipped.
            val target = if (child is ShadowWrapperLayout) child.getChildAt(0) ?: continue else child
            val item = items.getOrNull(i) ?: continue
            when {
                target is PostContentImageItemView && item is PostContentItem.ImageItem -> {
                    val onLoaded = { onPendingLoaded() }
                    val v = target.binding
                    // These are laid-out sizes. Before layout they are 0, and the request then
                    // passes Int.MIN_VALUE instead.
                    val tw = v.imageView.width
                    val th = v.imageView.height
                    val aspectRatio = if (item.width > 0 && item.height > 0) item.width.toFloat() / item.height else 1f
                    val params = CropHelper.crop(item.url, aspectRatio, ScaleType.CROP, tw, th)
                    // Success and error both count down, so a failed image still lets the pending
                    // count reach zero.
                    v.imageView.loadImage(
                        url = params.url, cornerRadius = DimensionUtil.toPx(1, 4f).toInt(),
                        borderWidth = DimensionUtil.toPx(1, 2f),
                        borderColor = -1,
                        requestWidth = if (tw > 0) tw else Int.MIN_VALUE,
                        requestHeight = if (th > 0) th else Int.MIN_VALUE,
                        options = params.options,
                        onSuccess = { onLoaded() },
                        onError = { onLoaded() },
                    )
                }
                target is PostContentCutoutItemView && item is PostContentItem.CutoutItem -> {
                    val onLoaded = { onPendingLoaded() }
                    val cw = target.binding.cutoutImage.width
                    val sz = cw.let { if (it > 0) it else Int.MIN_VALUE }
                    val aspectRatio = if (item.width > 0 && item.height > 0) item.width.toFloat() / item.height else 1f
                    // Cutouts request a square of the cutout's width with FIT scaling, unlike the
                    // CROP used for images.
                    val params = CropHelper.crop(item.url, aspectRatio, ScaleType.FIT, cw, cw)
                    System.currentTimeMillis()
                    target.binding.cutoutImage.loadImage(
                        url = params.url, cornerRadius = DimensionUtil.toPx(1, 4f).toInt(),
                        requestWidth = sz,
                        requestHeight = sz,
                        options = params.options,
                        onSuccess = { onLoaded() },
                        onError = { onLoaded() },
                    )
                }
            }
        }
        val icon = hasIcon.takeIf { it.isNotBlank() }
        // The POI icon counts as one pending load and reports through the same countdown.
        if (icon != null) binding.ivPoiIcon.loadImage(icon, onSuccess = { onPendingLoaded() }, onError = { onPendingLoaded() })
    }

    /**
     * 绑定数据。内容签名未变且布局已构建时直接返回，否则重建内容布局。
     */
    fun setMarkerData(data: MarkerData) {
        // Multi-post markers draw on all posts through PostListBuilder, and other types use only
        // the first post.
        val isMulti = data.type == MarkerType.CampusMultiPosts || data.type == MarkerType.POIMultiPosts
        val postItems = if (isMulti) {
            PostListBuilder.build(data.posts)
        } else {
            data.posts.firstOrNull()?.let { postModel ->
                buildList {
                    // Image types 1 and 2 come first, then text, then audio, then type 3 cutouts,
                    // up to 5 items. For example, 4 images, text, audio and 2 cutouts keep the 4
                    // images and the text.
                    postModel.images.filter { (it.type == 1 || it.type == 2) && it.url.isNotEmpty() }
                        .forEach { img ->
                            if (size < 5) add(PostContentItem.ImageItem(postModel.postId, img.url, img.width, img.height))
                        }
                    if (size < 5 && postModel.context.isNotEmpty())
                        add(PostContentItem.TextItem(postModel.postId, postModel.context, postModel.textFont))
                    if (size < 5 && postModel.postAudio != null)
                        postModel.postAudio?.let { add(PostContentItem.AudioItem(postModel.postId, it)) }
                    postModel.images.filter { it.type == 3 && it.url.isNotEmpty() }
                        .forEach { cut ->
                            if (size < 5) add(PostContentItem.CutoutItem(postModel.postId, cut.url, cut.width, cut.height))
                        }
                }.take(5)
            } ?: emptyList()
        }
        // The signature covers the fields that change what is drawn. Fonts are compared by
        // hashCode, and cutouts add only post id and URL, so a change in cutout size alone does
        // not trigger a rebuild.
        val sig = "${data.type.name}|${data.id}|${data.schoolName}|${data.iconUrl}|${data.postCount}|" +
            postItems.joinToString("") {
                when (it) {
                    is PostContentItem.ImageItem -> "img:${it.postId},${it.url},${it.width}x${it.height};"
                    is PostContentItem.TextItem -> "txt:${it.postId},${it.text},${it.textFont?.hashCode() ?: 0};"
                    is PostContentItem.AudioItem -> "aud:${it.postId},${it.audio.duration},${it.audio.color};"
                    is PostContentItem.CutoutItem -> "cut:${it.postId},${it.url};"
                }
            }
        markerData = data
        // An empty container also forces a rebuild, even when the signature matches.
        val needsRebuild = lastSignature != sig || binding.flContentContainer.childCount == 0
        if (!needsRebuild) return
        lastSignature = sig
        pendingCount = 0
        items.clear()
        itemRects.clear()
        // Shadows are reset before the views are removed, while the wrappers are still children.
        resetItemFlags()
        binding.flContentContainer.removeAllViews()
        // With no items the method returns here, so the label visibility set further down stays as
        // it was.
        if (postItems.isEmpty()) return

        val type = data.type
        val items2 = postItems
        // The card sizes in dp depend on the count. One item gets 102, two get 95 and 75, and
        // three or more get 120, 83, then 71 for the rest, with text width 90 or 118.
        val views = when (items2.size) {
            1 -> listOf(createItemView(items2[0], 102, 90))
            2 -> listOf(createItemView(items2[0], 95, 90), createItemView(items2[1], 75, 90))
            else -> items2.mapIndexed { i, it -> createItemView(it, if (i == 0) 120 else if (i == 1) 83 else 71, 118) }
        }
        val containerW: Int
        val containerH: Int
        if (items2.size == 1) {
            val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            views[0].measure(spec, spec)
            containerW = DimensionUtil.toPx(1, 120f).toInt()
            // A single card sets the container height to 1.1 times its measured height, capped at
            // 120dp, while the width stays 120dp.
            containerH = minOf((views[0].measuredHeight * 1.1f).roundToInt(), DimensionUtil.toPx(1, 120f).toInt())
        } else {
            containerW = DimensionUtil.toPx(1, if (items2.size > 2) 140f else 120f).toInt()
            containerH = containerW
        }
        binding.flContentContainer.updateLayoutParams { width = containerW; height = containerH }
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        views.forEachIndexed { i, v ->
            if (items2.size != 1) v.measure(measureSpec, measureSpec)
            v.rotation = rotations[i % rotations.size]
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // 按旋转后的包围盒 clamp margin 写入 LayoutParams。
            val total = items2.size
            val mw = v.measuredWidth; val mh = v.measuredHeight
            val rad = Math.toRadians(v.rotation.toDouble())
            val c = abs(cos(rad))
            val s = abs(sin(rad))
            // This is the bounding box of the rotated card. For example, 200x100 at 10° gives
            // about 214x133, so offX is 7 and offY is 16, the overhang on each side.
            val bw = (mw * c + mh * s).toInt(); val bh = (mw * s + mh * c).toInt()
            val offX = maxOf(0, (bw - mw) / 2); val offY = maxOf(0, (bh - mh) / 2)
            val mMax = containerW - mw; val bMax = containerH - mh
            // rMax and tMax are the largest margins that keep the rotated overhang inside. maxOf
            // keeps them no smaller than offX and offY, so the coerceIn ranges below stay valid
            // even when a card is larger than the container.
            val rMax = maxOf(mMax - offX, offX); val tMax = maxOf(bMax - offY, offY)
            val pos = if (total == 1) {
                val cx = (mMax / 2).coerceIn(offX, rMax); val cy = (bMax / 2).coerceIn(offY, tMax)
                Pair(cx, cy)
            } else {
                // Corners in order: top-left, top-right, bottom-left, bottom-right. Card 0 is
                // centred. With 2 cards the second goes bottom-right, with 3 the others take
                // bottom-right and bottom-left, with 4 they take top-right, bottom-left and
                // bottom-right, and with 5 they take all four corners.
                val positions = listOf(Pair(offX, offY), Pair(rMax, offY), Pair(offX, tMax), Pair(rMax, tMax))
                if (i != 0) {
                    val p = when (total) {
                        2 -> listOf(positions[3])
                        3 -> listOf(positions[3], positions[2])
                        4 -> listOf(positions[1], positions[2], positions[3])
                        else -> positions
                    }
                    // The index is clamped, so more items than corners would reuse the last
                    // corner.
                    p[(i - 1).coerceIn(0, p.lastIndex)]
                } else {
                    Pair((mMax / 2).coerceIn(offX, rMax), (bMax / 2).coerceIn(offY, tMax))
                }
            }
            lp.leftMargin = pos.first; lp.topMargin = pos.second
            // 奇数下标放到最上层，偶数下标压到最底层
            val insertAt = if (i % 2 != 0) binding.flContentContainer.childCount else 0
            binding.flContentContainer.addView(v, insertAt, lp)
            items.add(insertAt, items2[i])
            itemRects.add(insertAt, RectF(pos.first.toFloat(), pos.second.toFloat(),
                pos.first + v.measuredWidth.toFloat(), pos.second + v.measuredHeight.toFloat()))
        }

        // Only the multi-post types show the label and icon, and only the campus type shows the
        // post count.
        when (type) {
            MarkerType.CampusMultiPosts -> {
                binding.llLabel.show()
                binding.tvSchoolName.text = data.schoolName
                binding.ivPoiIcon.show()
                binding.tvPostCount.text = data.postCount
                binding.tvPostCount.show()
            }
            MarkerType.POIMultiPosts -> {
                binding.llLabel.show()
                binding.tvSchoolName.text = data.schoolName
                binding.ivPoiIcon.show()
                binding.tvPostCount.hide()
            }
            MarkerType.POISinglePost -> binding.llLabel.hide()
        }
    }
}
