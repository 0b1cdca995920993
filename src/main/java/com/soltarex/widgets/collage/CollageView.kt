/*
 * Hosts a RecyclerView whose custom layout manager places posts at positions computed by one of
 * two layout engines, and wires paging, touch handling and image preloading around it. Data enters
 * through setData, appendPosts or prependPosts. These update posts, run an engine over them (for
 * appends, only over the tail), give the LayoutItems to the layout manager and then submit the
 * posts to the adapter. An adapter observer waits for that submission, then schedulePreloadBinds
 * binds visible image holders at most eight at a time, while preloadImages requests Glide loads
 * just ahead of and behind the viewport. The scroll and touch listeners share state with this view
 * through its internal fields.
 */
package com.soltarex.widgets.collage

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import callbacks.CollageImageListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.soltarex.base.widgets.R
import com.soltarex.widgets.collage.adapter.CollagePostAdapter
import com.soltarex.widgets.collage.layout.CollageLayoutManager
import engine.ClassicLayoutEngine
import engine.V2LayoutEngine
import imaging.ImageScaleType
import imaging.ImageSizing
import logging.AppLog
import model.LayoutItem
import model.PostItem
import model.PostType
import unnamed.LifecycleLogUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * 瀑布流视图 - 组合 Adapter、LayoutManager 和 Engine
 */
open class CollageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is constructed before the layout manager and adapter exist; init attaches both to it.
     */
    val recyclerView: RecyclerView = CollageRecyclerView(context, this)
    internal val layoutManager = CollageLayoutManager()
    internal val adapter = CollagePostAdapter()
    private val classicEngine = ClassicLayoutEngine()
    private val v2Engine = V2LayoutEngine()

    /**
     * This value is stored and returned by getLayoutEngineType, but the engine that layout and
     * background use comes from currentEngineType, which reads showUserTag.
     */
    private var layoutEngineType: LayoutEngine = LayoutEngine.V2

    /** 顶部渐隐遮罩 */
    private val topGradientMaskDrawable: GradientDrawable by lazy {
        // The four stops go from partly transparent white at the top, through two transparent
        // stops, to partly transparent white at the bottom of the mask.
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.RECTANGLE
            val startBg = "#4DFFFFFF".toColorInt()
            val midBg = Color.TRANSPARENT
            val endBg = "#4DFFFFFF".toColorInt()
            setColors(intArrayOf(startBg, midBg, midBg, endBg))
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    /**
     * The mask covers one third of the screen height in pixels. For example, 2400px gives 800px.
     */
    private val topGradientMaskHeight: Int by lazy {
        (resources.displayMetrics.heightPixels * (1f / 3f)).toInt()
    }

    /**
     * Starting at -1 forces setBounds on the first masked draw.
     */
    private var lastMaskWidth = -1

    private var backgroundDrawable: BitmapDrawable? = null
    private var backgroundPortrait: Boolean = false
    /**
     * This stays false until the first updateBackground, so that call can never take the early
     * return and always applies a background.
     */
    private var backgroundApplied: Boolean = false

    private var itemAnimationEnabled = true
    val posts = mutableListOf<PostItem>()

    /**
     * 已发起的预加载去重：key = "${缓存名}|${宽}|${高}"，超过 200 条时淘汰最早的。
     */
    private val preloadKeys = linkedSetOf<String>()

    /**
     * 当前的预加载请求表（key = preloadKey）。
     *
     * adapterPosition 滚出预加载窗口后手动 [Glide.clear]。
     */
    private val activePreloads = linkedMapOf<String, ActivePreload>()

    /**
     * Describes one in-flight Glide preload. adapterPosition is the post index used to decide when
     * the request has left the preload window.
     */
    data class ActivePreload(
        val target: Target<Drawable>,
        val adapterPosition: Int,
        val postId: String,
    )

    private data class PendingVisibleImageBind(
        val position: Int,
        val item: PostItem,
    )

    /**
     * schedulePreloadBinds fills this queue in ascending position order, and bindPendingImages
     * drains it from the front.
     */
    private val pendingVisibleBinds = ArrayDeque<PendingVisibleImageBind>()
    /**
     * Number of binds started since the last schedulePreloadBinds whose completion callback has
     * not yet run.
     */
    private var boundCount = 0
    /** Bumped by each reset of boundCount; a callback frees a slot only in its own generation. */
    private var bindGeneration = 0
    /**
     * This caps how many holder binds may be in flight at once. schedulePreloadBinds sets it back
     * to 8 on every batch.
     */
    private var pendingBindLimit = 8

    /** 单调递增的滚动令牌, 每次 onScrollStateChanged 都自增, 用于过滤 postDelayed 失效调用. */
    internal var scrollToken = 0

    /** 上次 onScrolled 的 elapsedRealtime, 用于估算滚动速度. */
    internal var lastScrollTime = 0L

    /** 上次滚动中触发预加载的 elapsedRealtime, 用于节流. */
    internal var lastPreloadTime = 0L

    /**
     * This seed is passed unchanged to both engines for full layouts and for appended tails.
     */
    var layoutSeed = 0L

    /**
     * Set when maybeLoadMore fires onLoadMore. Cleared by appendPosts and setDataInternal, so no
     * second request starts until a page arrives or the data is replaced.
     */
    private var loadingMore = false
    private var hasMorePages = true
    /**
     * This field is also cleared when scrolling goes idle, but loadingMore still blocks a new
     * request until appendPosts runs.
     */
    internal var loadMoreTriggered = false

    /**
     * At most one width-waiting listener exists at a time; applyLayout reuses it instead of adding
     * another.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null
    /**
     * This holds the one observer waiting for the next adapter change. Each new submission
     * replaces it.
     */
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var imagePreloadEnabled = true
    private var imagePreloadCount = 12

    // 布局配置
    private var bottomPaddingDp = 0f
    private var layoutDensity = 0.5f
    private var classicItemVerticalGapDp = 8f
    private var classicTextMinLines = 2
    private var textMaxLines = 6
    private var textFontScaleDashGrid = 0.60f
    private var textFontScaleOther = 0.53f
    private var textGridLineHeightDp = 22f

    /**
     * Lets several setScrollingEnabled calls before the next main-loop pass share one
     * runScrollingUpdate. The first posted run clears the flag and the later ones return early.
     */
    private var scrollingUpdatePending = false

    /**
     * Zero by default. The touch listener adds twice the touch slop, so even zero needs some real
     * pull distance.
     */
    private var pullDownThresholdPx = 0

    /** 是否允许滚动 */
    private var scrollEnabled = true

    /** 是否允许嵌套滚动 */
    private var nestedScrollingEnabled = true

    /**
     * Stays 0 until first needed, then the scaled slop is fetched lazily in onInterceptTouchEvent.
     */
    private var touchSlop = 0
    private var touchDownX = 0f
    private var touchDownY = 0f

    // 回调
    private var onPostClick: ((PostItem, Int) -> Unit)? = null
    private var onPostLongClick: ((PostItem, Int) -> Boolean)? = null
    private var onUserTagClick: ((String?, String?, String?, String, Int) -> Unit)? = null
    private var onScrollStateChanged: ((Int) -> Unit)? = null
    private var onLoadMore: (() -> Unit)? = null
    private var onRefresh: (() -> Unit)? = null
    private var onNextPageAppended: ((appendedCount: Int, hasMore: Boolean) -> Unit)? = null
    private var onCollageLayout: ((width: Int, height: Int) -> Unit)? = null

    /**
     * Written by the scroll listener when the speed crosses its threshold; it is the inverse of
     * the adapter.scrollingFast switch at that moment.
     */
    internal var fastScrolling = false

    /**
     * The setters called here run while posts is still empty, so none of them starts applyLayout.
     */
    init {
        clipChildren = false

        // 读取 XML 配置
        attrs?.let { a ->
            val t = context.obtainStyledAttributes(a, R.styleable.CollageView)
            try {
                adapter.showUserTag = t.getBoolean(R.styleable.CollageView_showUserTag, true)
                layoutManager.bottomPadding =
                    t.getDimensionPixelSize(R.styleable.CollageView_collageBottomPadding, 0)
                setLayoutDensity(t.getFloat(R.styleable.CollageView_collageLayoutDensity, 0.5f))
                // The gap attribute is read as pixels and divided back to dp. The default of 8dp
                // at density 3 is 24px / 3 = 8.
                setClassicItemVerticalGapDp(
                    t.getDimension(
                        R.styleable.CollageView_classicItemVerticalGap,
                        8f * resources.displayMetrics.density,
                    ) / resources.displayMetrics.density
                )
                setClassicTextMinLines(t.getInt(R.styleable.CollageView_collageTextMinLines, 2))
                setTextMaxLines(t.getInt(R.styleable.CollageView_collageTextMaxLines, 6))
            } finally {
                // recycle sits in finally so the typed array is released even if reading an
                // attribute throws.
                t.recycle()
            }
        }

        // 配置 Engine
        classicEngine.itemVerticalGap = classicItemVerticalGapDp
        // The engines are configured after XML parsing so they receive the attribute values rather
        // than the field defaults.
        classicEngine.textMinLines = classicTextMinLines
        classicEngine.textMaxLines = textMaxLines
        v2Engine.textMaxLines = textMaxLines

        // This must follow reading showUserTag, because the text configuration depends on which
        // engine that flag selects.
        updateAdapterConfig()

        // 配置 RecyclerView
        recyclerView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Each side of the list gets an 8dp margin, which runScrollingUpdate later subtracts
            // when it measures by hand.
            leftMargin = LifecycleLogUtils.dipToPixels(1, 8f).toInt()
            rightMargin = LifecycleLogUtils.dipToPixels(1, 8f).toInt()
        }
        recyclerView.clipChildren = false
        recyclerView.clipToPadding = false
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        recyclerView.isVerticalScrollBarEnabled = false
        // A larger view cache keeps up to 30 off-screen holders bound, so short scrolls back do
        // not rebind images.
        recyclerView.setItemViewCacheSize(30)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = if (itemAnimationEnabled) DefaultItemAnimator() else null

        recyclerView.addOnScrollListener(CollageScrollListener(this))

        // 下拉刷新：列表处于顶部时向下拖动超过阈值触发.
        val scaledTouchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
        // The touch slop is passed in so the pull-to-refresh distance uses the device's scaled
        // value.
        recyclerView.addOnItemTouchListener(CollageTouchListener(this, scaledTouchSlop))

        addView(recyclerView)
        updateBackground()
    }

    /**
     * The engine is chosen only by showUserTag: user tags on selects CLASSIC, off selects V2.
     */
    private fun currentEngineType(): LayoutEngine =
        if (adapter.showUserTag) LayoutEngine.CLASSIC else LayoutEngine.V2

    /**
     * Under V2 the view gets a repeating tiled bitmap, decoded once and kept in
     * backgroundDrawable. If decoding fails, the background is set to null and decoding is retried
     * on the next switch.
     */
    private fun updateBackground() {
        val engine = currentEngineType()
        val isPortrait = engine == LayoutEngine.V2
        // The early return skips redundant work when the engine changes but the V2-or-not result
        // stays the same.
        if (backgroundApplied && isPortrait == backgroundPortrait) return

        if (isPortrait) {
            val drawable =
                backgroundDrawable ?: runCatching {
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_profile_collage)
                    bitmap?.let {
                        BitmapDrawable(resources, it)
                            .apply { setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) }
                    }
                }.getOrNull()
            backgroundDrawable = drawable
            background = drawable
        } else {
            background = null
        }
        backgroundPortrait = isPortrait
        backgroundApplied = true
        invalidate()
    }

    /** 纵向滚动锁定时不允许内部上下滚动 */
    override fun canScrollVertically(direction: Int): Boolean {
        // While vertically locked, the view reports it cannot scroll in either direction, so an
        // outer scroller handles the movement.
        return if (layoutManager.verticalLocked) false else recyclerView.canScrollVertically(direction)
    }

    /** 接近底部时触发加载更多 */
    internal fun maybeLoadMore() {
        // Does nothing while a request is outstanding, after the last page, or with an empty list.
        if (loadMoreTriggered || loadingMore || !hasMorePages || adapter.itemCount == 0) return
        val contentHeight = layoutManager.contentHeight
        val offset = layoutManager.scrollOffset
        val viewH = recyclerView.height
        // The request fires when less than three view heights of content remain below the
        // viewport. For example, content 5000, offset 1200 and height 1000 leave 2800 < 3000, so
        // it fires. A height of 0 means the view is not measured yet.
        if (viewH != 0 && contentHeight - offset - viewH < viewH * 3) {
            loadMoreTriggered = true
            loadingMore = true
            onLoadMore?.invoke()
        }
    }

    /**
     * 追加新数据到末尾并重新布局.
     */
    fun appendLayout(incoming: List<PostItem>) {
        // Precondition: posts already ends with incoming (appendPosts adds them first). With zero
        // width, the whole list is laid out later by applyLayout instead.
        val cw = recyclerView.width
        if (cw == 0) {
            applyLayout(isPrepend = false)
            return
        }
        val density = resources.displayMetrics.density
        val allPosts = posts.toList()
        val existing: List<LayoutItem> = layoutManager.items
        val rowCount = when (currentEngineType()) {
            LayoutEngine.CLASSIC -> 0
            LayoutEngine.V2 -> v2Engine.lastRowCount(existing)
        }
        // In V2, the last row of existing items is recomputed together with the new posts, so
        // their cached entries are dropped first.
        if (rowCount > 0) {
            // 末尾几行会重新排版, 先清掉它们的缓存
            for (it in existing.takeLast(rowCount)) {
                layoutManager.itemCache.remove(it.postId)
            }
        }
        val seedBase = layoutSeed
        val showUserTag = adapter.showUserTag
        val density1x = layoutDensity

        val merged: List<LayoutItem> = when (currentEngineType()) {
            LayoutEngine.CLASSIC -> {
                if (incoming.isEmpty()) {
                    existing
                } else {
                    // The CLASSIC continuation is rebuilt from the existing items. Each item is
                    // assigned to the left or right column by its x against half the width, and
                    // each column keeps its lowest bottom.
                    val colBottom = floatArrayOf(0f, 0f)
                    val half = cw / 2f
                    for (item in existing) {
                        val placedHeight = when {
                            allPosts.getOrNull(item.index) != null ->
                                ClassicLayoutEngine.heightOf(
                                    item, showUserTag, density, 0f
                                )

                            else -> max(item.bottom(), item.top + item.extra)
                        }
                        // For example, with a width of 1000 an item at x = 480 goes to column 0
                        // and one at x = 520 goes to column 1.
                        val col = if (item.x < half) 0 else 1
                        colBottom[col] = max(colBottom[col], placedHeight)
                    }
                    // The engine receives four starting bottoms, with each column's bottom
                    // repeated twice.
                    val initialBottoms = floatArrayOf(colBottom[0], colBottom[0], colBottom[1], colBottom[1])
                    val newItems = classicEngine.layout(
                        incoming, cw, density, seedBase, showUserTag, density1x, initialBottoms
                    )
                    // The engine numbers new items from 0, so they are shifted past the existing
                    // posts. With 30 posts of which 10 are incoming, indices 0..9 become 20..29.
                    val newShifted = newItems.map { item ->
                        LayoutItem.copyWithIndex(
                            item,
                            item.index + (allPosts.size - incoming.size)
                        )
                    }
                    AppLog.log(
                        "CollageLayoutEngine",
                        "appendLayout: existing=${existing.size}, new=${newShifted.size}, " +
                                "existingBottomL=${"%.1f".format(colBottom[0])}, existingBottomR=${"%.1f".format(colBottom[1])}, " +
                                "merged=${existing.size + newShifted.size}"
                    )
                    (existing + newShifted)
                }
            }

            LayoutEngine.V2 -> {
                if (incoming.isEmpty()) {
                    existing
                } else {
                    // The last row is relaid out together with incoming so that row can fill with
                    // the new posts. The row's items are dropped from keptItems and their posts
                    // are re-fed first.
                    val rowCount = v2Engine.lastRowCount(existing)
                    val keptItems: List<LayoutItem> = when {
                        rowCount > 0 -> existing.dropLast(rowCount)
                        else -> existing
                    }
                    val refill: List<PostItem> = when {
                        rowCount > 0 -> {
                            // For example, 25 posts, 5 incoming and a 3-item last row give from =
                            // 17 and to = 20, so posts 17..19 are refilled before the 5 new ones.
                            // If from would be negative, the refill is empty.
                            val from = allPosts.size - incoming.size - rowCount
                            val to = allPosts.size - incoming.size
                            if (from in 0..to) allPosts.subList(from, to).toList()
                            else emptyList()
                        }

                        else -> emptyList()
                    }
                    val recompute = when {
                        refill.isNotEmpty() -> refill + incoming
                        else -> incoming
                    }
                    var baseBottom = 0f
                    var prevPortrait = false
                    var prevTallOverflow = 0f
                    var prevOverhang = 0f
                    var prevBlockH = 0f
                    if (keptItems.isNotEmpty()) {
                        val last = keptItems.last()
                        // The last item's blockSize, clamped to 1..keptItems.size, tells how many
                        // trailing items form its block.
                        val block = last.blockSize.coerceAtLeast(1).coerceAtMost(keptItems.size)
                        val maxBlockH = keptItems
                            .takeLast(block)
                            .maxOf { it.top + it.height + it.offsetY }
                        val maxBlockBottom = keptItems
                            .dropLast(block)
                            .maxOfOrNull { it.bottom() } ?: 0f
                        // Every column restarts at the same height: the larger of the bottom of
                        // items before the last block and the tallest extent inside it, never
                        // below 0.
                        baseBottom = max(maxBlockBottom, maxBlockH).coerceAtLeast(0f)
                        prevPortrait = last.portrait
                        prevTallOverflow = last.tallOverflow
                        prevOverhang = last.overhang
                        prevBlockH = last.blockHeight
                    }
                    // The shift maps recompute indices back to post indices. In the example above,
                    // 25 - 8 = 17, so recompute index 0 becomes post 17.
                    val shift = allPosts.size - recompute.size
                    val initialColBottoms =
                        FloatArray(v2Engine.columnCount).map { baseBottom }.toFloatArray()
                    val newItems = v2Engine.layout(
                        recompute, cw, density, seedBase, showUserTag, density1x,
                        initialColBottoms,
                        prevPortrait, prevTallOverflow, prevOverhang, prevBlockH
                    )
                    // The V2 continuation fields are reassigned onto each shifted copy. The next
                    // append reads them from the last kept item.
                    val newShifted = newItems.map { item ->
                        LayoutItem.copyWithIndex(item, item.index + shift).apply {
                            extra = item.extra
                            portrait = item.portrait
                            tallOverflow = item.tallOverflow
                            overhang = item.overhang
                            blockHeight = item.blockHeight
                        }
                    }
                    AppLog.log(
                        "CollageLayoutEngineV2",
                        "appendLayout: existing=${existing.size}, kept=${keptItems.size}, " +
                                "refill=${refill.size}, new=${incoming.size}, baseBottom=${V2LayoutEngine.formatFloat(baseBottom)}, " +
                                "prevPortrait=$prevPortrait, prevTallOverflow=${V2LayoutEngine.formatFloat(prevTallOverflow)}, " +
                                "prevOverhang=${V2LayoutEngine.formatFloat(prevOverhang)}, prevBlockH=${V2LayoutEngine.formatFloat(prevBlockH)}, " +
                                "merged=${keptItems.size + newShifted.size}"
                    )
                    (keptItems + newShifted)
                }
            }
        }

        // The merged list replaces the layout manager's items with forceReplace set. The observer
        // is registered before submitList so that it sees the resulting change.
        layoutManager.setItems(merged, false, true)
        applyObserverAndSubmit(merged, allPosts) {
            schedulePreloadBinds()
        }
        // afterSubmit runs only once the adapter reports one of the change kinds the observer
        // listens for.
        adapter.submitList(allPosts)
    }

    /**
     * The mask is drawn before the children, so it lies over the background but under every post.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (backgroundPortrait) {
            val w = width
            val h = topGradientMaskHeight
            if (h > 0 && w > 0) {
                // Bounds are reset only when the width changes. The mask height is fixed once
                // computed.
                if (w != lastMaskWidth) {
                    topGradientMaskDrawable.setBounds(0, 0, w, h)
                    lastMaskWidth = w
                }
                topGradientMaskDrawable.draw(canvas)
            }
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Lays out every post from scratch: no starting column bottoms and zeroed V2 carry-over state.
     */
    fun applyLayout(isPrepend: Boolean, forceReplace: Boolean = false) {
        // When the host Activity is finishing or destroyed, the call is logged and dropped.
        if (isHostDestroyed()) {
            Log.w("CollageLayout", "applyLayout ignored after host destroyed: posts=${posts.size}")
            return
        }
        val cw = recyclerView.width
        // With zero width, layout is deferred to the first layout pass that gives the list a
        // width. Repeated calls before then keep the first listener and its arguments.
        if (cw == 0) {
            if (pendingLayoutListener == null) {
                val listener = object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        ol: Int,
                        ot: Int,
                        orr: Int,
                        ob: Int
                    ) {
                        if (v.width > 0) {
                            v.removeOnLayoutChangeListener(this)
                            pendingLayoutListener = null
                            // Posted so the relayout runs after the current layout pass rather
                            // than inside it.
                            recyclerView.post { applyLayout(isPrepend, forceReplace) }
                        }
                    }
                }
                pendingLayoutListener = listener
                recyclerView.addOnLayoutChangeListener(listener)
            }
            return
        }
        // Running animations are ended before the item positions are replaced, so no animation
        // starts from stale positions.
        recyclerView.itemAnimator?.endAnimations()

        val density = resources.displayMetrics.density
        val newList = posts.toList()
        val seed = layoutSeed
        val showUserTag = adapter.showUserTag
        val engineType = currentEngineType()
        val density1x = layoutDensity

        val layouted = when (engineType) {
            LayoutEngine.CLASSIC -> {
                classicEngine.layout(newList, cw, density, seed, showUserTag, density1x, null)
            }

            LayoutEngine.V2 -> {
                v2Engine.layout(
                    newList,
                    cw,
                    density,
                    seed,
                    showUserTag,
                    density1x,
                    null,
                    false,
                    0f,
                    0f,
                    0f
                )
            }
        }

        // isPrepend and forceReplace are passed through unchanged for the layout manager to
        // interpret.
        layoutManager.setItems(layouted, isPrepend, forceReplace)
        applyObserverAndSubmit(layouted, newList) {
            schedulePreloadBinds()
        }
        adapter.submitList(newList)
    }

    /**
     * 预加载图片, 并在下一次数据变更(即 submitList 生效)后执行 [afterSubmit].
     */
    private fun applyObserverAndSubmit(
        layouted: List<LayoutItem>,
        newList: List<PostItem>,
        afterSubmit: () -> Unit,
    ) {
        // Preloading starts before submission, so it uses the new layout items together with the
        // new post list.
        preloadImages(layouted, newList)
        // Only one observer is kept. unregister throws IllegalStateException when the observer was
        // already removed (it removes itself after firing), so that exception is ignored.
        adapterObserver?.let { old ->
            try {
                adapter.unregisterAdapterDataObserver(old)
            } catch (_: IllegalStateException) {
            }
        }
        val observer = object : RecyclerView.AdapterDataObserver() {
            // The observer unregisters on the first change, so afterSubmit runs once per
            // submission. Range moves are not overridden and do not trigger it.
            private fun onSubmitted() {
                adapter.unregisterAdapterDataObserver(this)
                adapterObserver = null
                // The post makes afterSubmit run on a later main-loop pass rather than inside the
                // adapter's notification.
                recyclerView.post { afterSubmit() }
            }

            override fun onChanged() {
                onSubmitted()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onSubmitted()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onSubmitted()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onSubmitted()
            }
        }
        adapterObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    /**
     * The visible range is trimmed to its first and last image or sticker posts. If the visible
     * range holds none, nothing is reset and in-flight binds continue.
     */
    internal fun schedulePreloadBinds() {
        val visibleRange = findVisibleRange(layoutManager.items) ?: return
        // For example, visible 10..20 with images at 12, 15 and 19 gives start 12 and end 19. Only
        // those three positions are queued by the loop below.
        val start = visibleRange.firstOrNull { posts.getOrNull(it)?.let { p -> p.type == PostType.IMAGE || p.type == PostType.STICKER } == true }
        if (start == null) return
        val end = visibleRange.lastOrNull { posts.getOrNull(it)?.let { p -> p.type == PostType.IMAGE || p.type == PostType.STICKER } == true }
        if (end == null || end - start + 1 <= 0) return
        // A new batch discards the queued binds and the in-flight count. Bumping the generation
        // stops callbacks from the old batch from freeing slots in this one.
        pendingVisibleBinds.clear()
        boundCount = 0
        bindGeneration++
        pendingBindLimit = 8
        for (pos in start..end) {
            val item = posts.getOrNull(pos) ?: continue
            if (item.type != PostType.IMAGE && item.type != PostType.STICKER) continue
            pendingVisibleBinds.addLast(PendingVisibleImageBind(pos, item))
        }
        pendingBindLimit = 8
        bindPendingImages()
    }

    /**
     * Starts queued binds until eight are in flight. Each completion callback frees a slot and
     * calls this method again, so the queue drains as loads finish.
     */
    private fun bindPendingImages() {
        // While adapter.scrollingFast is false (the scroll listener sets this above its speed
        // threshold), the queue is kept unbound until a later batch is scheduled.
        if (!adapter.scrollingFast) return
        while (boundCount < pendingBindLimit && pendingVisibleBinds.isNotEmpty()) {
            val pending = pendingVisibleBinds.removeFirst()
            val holder = recyclerView.findViewHolderForAdapterPosition(pending.position)
            // A position without an attached image holder is dropped from the queue and uses no
            // slot.
            if (holder !is CollagePostAdapter.ImageViewHolder) continue
            boundCount++
            val generation = bindGeneration
            // The final true and the completion callback are what this path adds over a normal
            // adapter bind.
            holder.bind(pending.item, adapter.showUserTag, pending.position, true) { _, _ ->
                // A bind started before the last reset frees no slot of the new count.
                if (generation == bindGeneration) {
                    boundCount--
                    bindPendingImages()
                }
            }
        }
    }

    /** 获取当前可见范围 */
    private fun findVisibleRange(items: List<LayoutItem>): IntRange? {
        // The window spans scrollOffset to scrollOffset plus the list height in content
        // coordinates. If the list has no height yet, this view's height is used.
        val topInset = layoutManager.scrollOffset.toFloat()
        val viewH = recyclerView.height.takeIf { it > 0 } ?: height
        val bottomInset = topInset + viewH

        // An item counts when its bottom lies below the window top and its top, moved by offsetY
        // and reduced by overlap, lies above the window bottom.
        val visible = items.filter {
            it.bottom() > topInset && it.top + it.offsetY - it.overlap() < bottomInset
        }.map { it.index }
        if (visible.isEmpty()) return null
        // The range runs from the lowest to the highest visible index, so it can include
        // off-screen indices in between.
        return visible.min()..visible.max()
    }

    /**
     * Walks the ContextWrapper chain to the first Activity. If no Activity is found, the host is
     * treated as alive.
     */
    private fun isHostDestroyed(): Boolean {
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx.isFinishing || ctx.isDestroyed
            }
            ctx = ctx.baseContext
        }
        return false
    }

    fun prependPosts(newPosts: List<PostItem>) {
        if (newPosts.isEmpty()) return
        // Inserting the reversed list at index 0 keeps the batch order. [a, b] before [x] becomes
        // [a, b, x].
        val iter = newPosts.asReversed().iterator()
        while (iter.hasNext()) {
            val post = iter.next()
            posts.add(0, post)
        }
        applyLayout(isPrepend = true)
    }

    /**
     * Receives a loaded page. The paging flags are cleared first so maybeLoadMore can request the
     * next page.
     */
    fun appendPosts(incoming: List<PostItem>, hasMore: Boolean) {
        loadingMore = false
        hasMorePages = hasMore
        loadMoreTriggered = false

        if (incoming.isNotEmpty()) {
            // Only posts with new ids are added and laid out; appendLayout gets exactly the suffix
            // that was added to posts.
            val filtered = dedupAgainstExisting(incoming).orEmpty()
            if (filtered.isNotEmpty()) {
                posts.addAll(filtered)
                appendLayout(filtered)
            }
            // The callback reports the count actually appended, which can be 0 when every incoming
            // post was a duplicate.
            onNextPageAppended?.invoke(filtered.size, hasMore)
        } else {
            onNextPageAppended?.invoke(0, hasMore)
        }
    }

    /**
     * Keeps the first occurrence of each id that is not already in posts. Up to three sample ids
     * of each duplicate kind are logged.
     */
    fun dedupAgainstExisting(incoming: List<PostItem>): List<PostItem>? {
        if (incoming.isEmpty()) return null
        val ids = posts.map { it.id }.toSet()
        val seenInBatch = HashSet<String>(incoming.size)
        val dupVsExisting = ArrayList<String>()
        val dupInBatch = ArrayList<String>()
        val kept = ArrayList<PostItem>(incoming.size)
        for (post in incoming) {
            when {
                post.id in ids -> dupVsExisting.add(post.id)
                // HashSet.add returns false for an id already seen in this batch, so its later
                // repeats are skipped.
                !seenInBatch.add(post.id) -> dupInBatch.add(post.id)
                else -> kept.add(post)
            }
        }
        if (dupVsExisting.isNotEmpty() || dupInBatch.isNotEmpty()) {
            Log.w(
                "CollageLayout",
                "dedupAgainstExisting: incoming=${incoming.size}, kept=${kept.size}, " +
                        "dupVsExisting=${dupVsExisting.size} samples=${dupVsExisting.take(3)}, " +
                        "dupInBatch=${dupInBatch.size} samples=${dupInBatch.take(3)}"
            )
        }
        // An empty result is returned as null, which callers must handle (appendPosts uses
        // orEmpty).
        return kept.takeIf { it.isNotEmpty() }
    }

    internal fun preloadImages(items: List<LayoutItem>, scene: List<PostItem>) {
        // Preloading is off when disabled, when the count is 0, when the list is empty, or when no
        // item is visible.
        if (!imagePreloadEnabled || imagePreloadCount <= 0 || scene.isEmpty()) return
        val itemsByIndex = LinkedHashMap<Int, LayoutItem>()
        for (it in items) itemsByIndex[it.index] = it
        val visibleRange = findVisibleRange(items) ?: return

        // Worked example: visible 20..27, a count of 12 and 100 posts give a needed window of
        // 8..39, an ahead range of 28..39 at NORMAL priority and a behind range of 8..19 at LOW.
        val preloadStart = (visibleRange.first - imagePreloadCount).coerceAtLeast(0)
        val preloadEnd = (visibleRange.last + imagePreloadCount).coerceAtMost(scene.lastIndex)
        val needed = preloadStart..preloadEnd
        val it = activePreloads.entries.iterator()

        // adapterPosition 滚出预加载窗口的请求手动 Glide.clear, 释放下载队列名额.
        while (it.hasNext()) {
            val (key, old) = it.next()
            val stillNeeded = old.adapterPosition in needed
            // Preloads that have left the window are cancelled in Glide, and their keys are
            // dropped so they can be requested again later.
            if (!stillNeeded) {
                Glide.with(context.applicationContext).clear(old.target)
                it.remove()
                preloadKeys.remove(key)
            }
        }

        // 释放可见范围之外的 ViewHolder 图片
        val mutationSnapshot =
            CollagePostAdapter.ImageViewHolder.activeLoads.filter { it.value.adapterPosition !in visibleRange }
        for (pos in mutationSnapshot.keys.toList()) {
            val call = CollagePostAdapter.ImageViewHolder.activeLoads[pos] ?: continue
            val holder = call.holder.get()
            // A collected holder leaves a stale entry; only that entry is removed here, with no
            // clear call.
            if (holder == null) {
                CollagePostAdapter.ImageViewHolder.activeLoads.remove(pos)
                continue
            }
            holder.clear()
        }

        // Clamping to scene.size makes the ahead range empty when the last visible item is the
        // last post.
        val aheadStart = (visibleRange.last + 1).coerceAtMost(scene.size)
        val aheadEnd = (aheadStart + imagePreloadCount).coerceAtMost(scene.size)
        preloadRange(scene, itemsByIndex, aheadStart until aheadEnd, Priority.NORMAL)

        // The behind range stops just before the first visible index, so visible items are never
        // requested here.
        val behindEnd = visibleRange.first.coerceAtLeast(0)
        val behindStart = (behindEnd - imagePreloadCount).coerceAtLeast(0)
        preloadRange(scene, itemsByIndex, behindStart until behindEnd, Priority.LOW)
    }

    /**
     * Only image and sticker posts with a non-blank url are requested. Stickers use FIT and other
     * posts use CROP, sized by ImageSizing.fit from the item's laid-out size (0 by 0 when it has
     * no layout item).
     */
    private fun preloadRange(scene: List<PostItem>, itemsByIndex: Map<Int, LayoutItem>, range: IntRange, priority: Priority) {
        for (index in range) {
            val post = scene.getOrNull(index) ?: continue
            val layout = itemsByIndex[index]
            if (post.type != PostType.IMAGE && post.type != PostType.STICKER) continue
            val url = post.url ?: continue
            if (url.isBlank()) continue
            val scaleType = if (post.type == PostType.STICKER) ImageScaleType.FIT else ImageScaleType.CROP
            val targetW = layout?.width?.toInt() ?: 0
            val targetH = layout?.height?.toInt() ?: 0
            val aspectRatio = post.aspectRatio
            val (w, h) = ImageSizing.fit(aspectRatio, targetW, targetH)
            val key = ImageSizing.key(url, aspectRatio, scaleType)
            val cachePart = ImageSizing.name(url, aspectRatio, scaleType)
            val preloadKey = "$cachePart|$w|$h"
            // A key that has already been requested is skipped, so the same url and size is
            // preloaded only once while its key remains.
            if (!preloadKeys.add(preloadKey)) continue
            // Past 200 keys, the oldest inserted key is evicted and its Glide request is cancelled
            // if still active.
            while (preloadKeys.size > 200) {
                val first = preloadKeys.first()
                preloadKeys.remove(first)
                activePreloads.remove(first)?.let { stale ->
                    Glide.with(context.applicationContext).clear(stale.target)
                }
            }
            // Requests go through the application context, so they are not tied to this view's
            // Activity lifecycle. Only the source data is written to the disk cache.
            val handle = Glide.with(context.applicationContext)
                .load(ImageSizing.url(key, cachePart))
                .override(w, h)
                .priority(priority)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(CollageImageListener(cachePart, this, preloadKey))
                .submit()
            // The index recorded is the post index, which the window check above compares against.
            activePreloads[preloadKey] = ActivePreload(handle, index, post.id)
        }
    }

    /**
     * Called when data is replaced and when preloading is turned off. Both the requests and the
     * dedup keys are dropped.
     */
    private fun clearPreloads() {
        for (entry in activePreloads.values) {
            Glide.with(context.applicationContext).clear(entry.target)
        }
        activePreloads.clear()
        preloadKeys.clear()
    }

    /**
     * Both engines limit and ellipsize text. CLASSIC starts at classicTextMinLines with the
     * classic style; V2 starts at one line.
     */
    private fun updateAdapterConfig() {
        when (currentEngineType()) {
            LayoutEngine.CLASSIC -> {
                adapter.textLineLimitEnabled = true
                adapter.textEllipsizeEnabled = true
                adapter.lineCount = classicTextMinLines
                adapter.maxLines = textMaxLines
                adapter.classicTextStyle = true
            }

            LayoutEngine.V2 -> {
                adapter.textLineLimitEnabled = true
                adapter.textEllipsizeEnabled = true
                adapter.lineCount = 1
                adapter.maxLines = textMaxLines
                adapter.classicTextStyle = false
            }
        }
    }

    // region Public API

    fun getBottomPaddingDp(): Float = bottomPaddingDp

    fun getClassicItemVerticalGapDp(): Float = classicItemVerticalGapDp

    fun getClassicTextMinLines(): Int = classicTextMinLines

    /**
     * Returns a copy, so callers such as the scroll listener cannot change posts through it.
     */
    fun getCurrentPosts(): List<PostItem> = posts.toList()

    fun getHasMorePages(): Boolean = hasMorePages

    fun getImagePreloadCount(): Int = imagePreloadCount

    fun getImagePreloadEnabled(): Boolean = imagePreloadEnabled

    fun getItemAnimationEnabled(): Boolean = itemAnimationEnabled

    fun getLayoutDensity(): Float = layoutDensity

    fun getLayoutEngineType(): LayoutEngine = layoutEngineType

    fun getOnCollageLayout(): ((width: Int, height: Int) -> Unit)? = onCollageLayout

    fun getOnLoadMore(): (() -> Unit)? = onLoadMore

    fun getOnNextPageAppended(): ((appendedCount: Int, hasMore: Boolean) -> Unit)? = onNextPageAppended

    fun getOnPostClick(): ((PostItem, Int) -> Unit)? = onPostClick

    fun getOnPostLongClick(): ((PostItem, Int) -> Boolean)? = onPostLongClick

    fun getOnRefresh(): (() -> Unit)? = onRefresh

    fun getOnScrollStateChanged(): ((Int) -> Unit)? = onScrollStateChanged

    fun getOnUserTagClick(): ((String?, String?, String?, String, Int) -> Unit)? = onUserTagClick

    fun getPreloadScene(): String = adapter.preloadScene

    fun getPullDownThresholdPx(): Int = pullDownThresholdPx

    fun getShowUserTag(): Boolean = adapter.showUserTag

    fun getTextFontScaleDashGrid(): Float = textFontScaleDashGrid

    fun getTextFontScaleOther(): Float = textFontScaleOther

    fun getTextGridLineHeightDp(): Float = textGridLineHeightDp

    fun getTextMaxLines(): Int = textMaxLines

    /**
     * Converts dp to pixels rounded to the nearest pixel. 10dp at density 2.625 gives 26.25 + 0.5,
     * which truncates to 26.
     */
    fun setBottomPaddingDp(dp: Float) {
        if (bottomPaddingDp == dp) return
        bottomPaddingDp = dp
        val valuePx = (dp * resources.displayMetrics.density + 0.5f).toInt()
        layoutManager.bottomPadding = valuePx
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    fun setClassicItemVerticalGapDp(dp: Float) {
        // Negative gaps become 0. A relayout happens only when the CLASSIC engine is active, since
        // only it uses the gap.
        val clamped = max(dp, 0f)
        if (classicItemVerticalGapDp == clamped) return
        classicItemVerticalGapDp = clamped
        classicEngine.itemVerticalGap = clamped
        if (posts.isNotEmpty() && currentEngineType() == LayoutEngine.CLASSIC) applyLayout(isPrepend = false)
    }

    fun setClassicTextMinLines(lines: Int) {
        // Values below 1 are raised to 1.
        val clamped = max(lines, 1)
        if (classicTextMinLines == clamped) return
        classicTextMinLines = clamped
        classicEngine.textMinLines = clamped
        updateAdapterConfig()
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    /**
     * Public data replacement sets hasMorePages to false, so maybeLoadMore stays quiet until
     * appendPosts reports more pages.
     */
    fun setData(newPosts: List<PostItem>) {
        setDataInternal(newPosts, hasMore = false)
    }

    /**
     * Replaces all posts and resets paging state and preloads before laying out from scratch.
     */
    fun setDataInternal(newPosts: List<PostItem>, hasMore: Boolean) {
        if (isHostDestroyed()) {
            Log.w("CollageLayout", "setData ignored after host destroyed: incoming=${newPosts.size}, hasMore=$hasMore")
            return
        }
        loadingMore = false
        loadMoreTriggered = false
        hasMorePages = hasMore
        posts.clear()
        clearPreloads()
        val incoming = newPosts
        val deduped: List<PostItem> = when {
            // Lists of zero or one post cannot hold duplicates and are used as given.
            incoming.size <= 1 -> incoming
            else -> {
                val seen = HashSet<String>(incoming.size)
                val duplicates = ArrayList<String>()
                val deduped = ArrayList<PostItem>(incoming.size)
                for (post in incoming) {
                    // The first post with each id is kept, and later ones are only logged.
                    if (seen.add(post.id)) deduped.add(post)
                    else duplicates.add(post.id)
                }
                if (duplicates.isNotEmpty()) {
                    Log.w(
                        "CollageLayout",
                        "setData dedupByPostId: incoming=${incoming.size}, kept=${deduped.size}, " +
                                "duplicates=${duplicates.size} samples=${duplicates.take(3)}"
                    )
                }
                deduped
            }
        }
        posts.addAll(deduped)
        // Layout runs without forceReplace, like any other full relayout.
        applyLayout(isPrepend = false, forceReplace = false)
    }

    fun setImagePreloadCount(count: Int) {
        // Negative counts become 0, which makes preloadImages return immediately.
        imagePreloadCount = max(count, 0)
    }

    fun setImagePreloadEnabled(enabled: Boolean) {
        if (imagePreloadEnabled == enabled) return
        imagePreloadEnabled = enabled
        // Turning preloading off cancels everything in flight. Turning it back on waits for the
        // next scroll or layout.
        if (!enabled) clearPreloads()
    }

    fun setItemAnimationEnabled(enabled: Boolean) {
        if (itemAnimationEnabled == enabled) return
        itemAnimationEnabled = enabled
        recyclerView.itemAnimator = if (enabled) DefaultItemAnimator() else null
    }

    fun setLayoutDensity(density: Float) {
        // The density is clamped to 0..1, so 1.4 is stored as 1 and -0.2 as 0.
        val clamped = density.coerceIn(0f, 1f)
        if (layoutDensity == clamped) return
        layoutDensity = clamped
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    /**
     * The adapter and background are refreshed and the posts relaid out, but both still follow
     * currentEngineType.
     */
    fun setLayoutEngineType(type: LayoutEngine) {
        if (layoutEngineType == type) return
        layoutEngineType = type
        updateAdapterConfig()
        updateBackground()
        adapter.notifyDataSetChanged()
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    /**
     * Only the stored flag changes here. The RecyclerView setting is recomputed from it together
     * with the other scroll flags.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        if (nestedScrollingEnabled == enabled) return
        nestedScrollingEnabled = enabled
        updateNestedScrolling()
    }

    fun setOnCollageLayout(callback: ((width: Int, height: Int) -> Unit)?) {
        onCollageLayout = callback
    }

    fun setOnLoadMore(callback: (() -> Unit)?) {
        onLoadMore = callback
    }

    fun setOnNextPageAppended(callback: ((appendedCount: Int, hasMore: Boolean) -> Unit)?) {
        onNextPageAppended = callback
    }

    /**
     * Click callbacks are stored here and also handed to the adapter, which holds the view
     * holders.
     */
    fun setOnPostClick(callback: ((PostItem, Int) -> Unit)?) {
        onPostClick = callback
        adapter.onItemClick = callback
    }

    fun setOnPostLongClick(callback: ((PostItem, Int) -> Boolean)?) {
        onPostLongClick = callback
        adapter.onItemLongClick = callback
    }

    fun setOnRefresh(callback: (() -> Unit)?) {
        onRefresh = callback
    }

    fun setOnScrollStateChanged(callback: ((Int) -> Unit)?) {
        onScrollStateChanged = callback
    }

    fun setOnUserTagClick(callback: ((String?, String?, String?, String, Int) -> Unit)?) {
        onUserTagClick = callback
        adapter.onTagClick = callback
    }

    fun setPreloadScene(scene: String) {
        adapter.preloadScene = scene
    }

    fun setPullDownThresholdPx(px: Int) {
        // The value is used as is; the touch listener adds twice the touch slop on top of it.
        pullDownThresholdPx = px
    }

    /**
     * 控制瀑布流是否可被上下滚动.
     */
    fun setScrollEnabled(enabled: Boolean) {
        // Affects only the nested-scrolling flag; the touch overrides read scrollEnabled directly.
        if (scrollEnabled == enabled) return
        scrollEnabled = enabled
        updateNestedScrolling()
    }

    fun setScrollingEnabled(enabled: Boolean) {
        // Scrolling enabled means the vertical lock is off; repeat calls with the same value do
        // nothing.
        if (layoutManager.verticalLocked == !enabled) return
        layoutManager.verticalLocked = !enabled
        // Unlocking forces nested scrolling back on, so the inner list can cooperate with an outer
        // scroller again.
        if (!layoutManager.verticalLocked && !nestedScrollingEnabled) {
            nestedScrollingEnabled = true
        }
        updateNestedScrolling()
        scrollingUpdatePending = true
        // The size update is posted so it runs after the current layout pass, using the height
        // that pass produced.
        post { runScrollingUpdate() }
    }

    /** 切换纵向锁定后, 按当前高度重新测量/布局内部列表 */
    private fun runScrollingUpdate() {
        // Only the first of several posted runs does the work.
        if (!scrollingUpdatePending) return
        scrollingUpdatePending = false
        if (!isAttachedToWindow) return
        // When unlocked, the list is pinned to this view's current height and measured and laid
        // out at once, without waiting for a layout pass. When locked, the list returns to
        // MATCH_PARENT and onMeasure sizes this view to the content height.
        if (!layoutManager.verticalLocked) {
            val h = height
            if (h > 0) {
                recyclerView.layoutParams.height = h
                val params = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
                val left = params?.leftMargin ?: 0
                val right = params?.rightMargin ?: 0
                val top = params?.topMargin ?: 0
                val bottom = params?.bottomMargin ?: 0
                // For example, a width of 1080 minus 24px margins on each side gives a child width
                // of 1032.
                val childW = (width - left - right).coerceAtLeast(0)
                val childH = (h - top - bottom).coerceAtLeast(0)
                recyclerView.measure(
                    MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY)
                )
                recyclerView.layout(left, top, childW + left, childH + top)
            }
        } else {
            recyclerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView.requestLayout()
        }
    }

    fun setShowUserTag(show: Boolean) {
        if (adapter.showUserTag == show) return
        adapter.showUserTag = show
        updateAdapterConfig()
        updateBackground()
        adapter.notifyDataSetChanged()
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    fun setTextFontScaleDashGrid(scale: Float) {
        if (textFontScaleDashGrid == scale) return
        textFontScaleDashGrid = scale
        adapter.scaleSmall = scale
        adapter.notifyDataSetChanged()
    }

    fun setTextFontScaleOther(scale: Float) {
        if (textFontScaleOther == scale) return
        textFontScaleOther = scale
        adapter.scaleDefault = scale
        adapter.notifyDataSetChanged()
    }

    fun setTextGridLineHeightDp(dp: Float) {
        if (textGridLineHeightDp == dp) return
        textGridLineHeightDp = dp
        adapter.lineHeightDp = dp
        adapter.notifyDataSetChanged()
    }

    fun setTextMaxLines(lines: Int) {
        val clamped = max(lines, 1)
        if (textMaxLines == clamped) return
        textMaxLines = clamped
        classicEngine.textMaxLines = clamped
        v2Engine.textMaxLines = clamped
        updateAdapterConfig()
        if (posts.isNotEmpty()) applyLayout(isPrepend = false)
    }

    /**
     * With scrolling disabled, every event that reaches this view is consumed and never passed to
     * the base handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scrollEnabled) {
            return super.onTouchEvent(event)
        }
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With scrolling disabled, a move past the touch slop on either axis is intercepted, so
        // the list never sees the drag and onTouchEvent swallows it.
        if (!scrollEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x; touchDownY = event.y; return false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = abs((event.x - touchDownX))
                    val dy = abs((event.y - touchDownY))
                    if (touchSlop == 0) touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    return dy > touchSlop || dx > touchSlop
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return false
            }
        }
        // While vertically locked, interception is left to the default so an outer scroller can
        // move the whole collage.
        if (layoutManager.verticalLocked) return super.onInterceptTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                if (touchSlop == 0) {
                    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                }
                // At ACTION_DOWN the parent is kept from intercepting until the direction of the
                // drag is known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchDownX
                val dy = event.y - touchDownY
                val absDx = abs(dx)
                val absDy = abs(dy)
                if (touchSlop == 0) {
                    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                }
                // 横向滑动交给父容器处理
                if (absDx > touchSlop && absDx > absDy) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return super.onInterceptTouchEvent(event)
                }
                // Past this point a horizontal drag beyond the slop has already been released to
                // the parent. A list that cannot scroll either way also releases it.
                val innerCanUp = recyclerView.canScrollVertically(-1)
                val innerCanDown = recyclerView.canScrollVertically(1)
                if (!innerCanUp && !innerCanDown) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return super.onInterceptTouchEvent(event)
                }
                // A mostly vertical drag is kept only if the list can still move that way. A
                // finger moving down (dy > 0) needs room toward the top, so on a list at its top
                // the parent takes over.
                if (absDy > touchSlop && absDy >= absDx) {
                    val userScrollingUp = dy > 0
                    val userScrollingDown = dy < 0
                    val canConsume =
                        (userScrollingUp && innerCanUp) || (userScrollingDown && innerCanDown)
                    if (!canConsume) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return super.onInterceptTouchEvent(event)
                    }
                }
                // The parent stays blocked when the list can consume the drag, or while the
                // movement is still within the slop.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // At the end of the gesture the parent is allowed to intercept again.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * While locked, the view measures exactly as tall as the laid-out content, so an outer
     * scroller scrolls the full collage.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layoutManager.verticalLocked) {
            val contentHeight = layoutManager.contentHeight
            // With no content height yet, the normal measure specs are used.
            if (contentHeight > 0) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
                )
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The callback fires only for non-zero sizes.
        if (w > 0 && h > 0) {
            onCollageLayout?.invoke(w, h)
        }
    }

    /**
     * The RecyclerView takes part in nested scrolling only when scrolling is enabled, the vertical
     * lock is off and nested scrolling is allowed.
     */
    private fun updateNestedScrolling() {
        val enabled = scrollEnabled && !layoutManager.verticalLocked && nestedScrollingEnabled
        recyclerView.isNestedScrollingEnabled = enabled
    }

    // endregion

    enum class LayoutEngine { CLASSIC, V2 }

}
