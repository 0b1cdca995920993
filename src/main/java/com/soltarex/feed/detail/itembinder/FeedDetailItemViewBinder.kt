/*
 * Shows one post per RecyclerView row as a horizontally paged detail card. The post is split into
 * content pages (one audio page, one text page, or one page per image plus an optional text page),
 * and a comment page comes last, all through FeedDetailViewPagerAdapter inside a ViewPager2. The
 * outer binder only casts and forwards to ViewHolder, which keeps the per-row state: post id,
 * comment count, coroutine jobs, a comment view model and the listeners it registers. bind resets
 * that state and rebuilds pages, indicator dots, listeners and author info, then marks a content
 * stage as open. Page selection closes the open stage and opens the next one, and each change
 * sends a timed tracking event. cleanup closes the open stage and releases jobs, animations,
 * audio, cache entries and listeners.
 */
package com.soltarex.feed.detail.itembinder

import account.AccountManager
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.LruCache
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import app.AppHolder
import com.bumptech.glide.Glide
import com.soltarex.base.widgets.LoadMoreRecyclerView
import com.soltarex.entitys.PostModel
import com.soltarex.entitys.TextFontResponseModel
import com.soltarex.feed.R
import com.soltarex.feed.databinding.ActivityFeedDetailBinding
import com.soltarex.feed.databinding.FeedDetailItemBinding
import com.soltarex.feed.detail.adapter.FeedDetailViewPagerAdapter
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.model.FeedDetailItem
import com.xiaomi.push.e6_2
import feedsource.FeedActionListener
import feedsource.FeedSessionListener
import feedsource.PostCache
import j3.a_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogPrinter
import red.data.platform.tracker_lite.TrackLite
import service.IFeedEntranceJumpService
import shadow.ShadowDrawable
import shadow.ShadowHelper
import tracker.TrackEvent
import tracker.TrackerManager
import java.util.Locale
import java.util.ServiceLoader
import kotlin.math.abs

/**
 * 笔记详情 ViewBinder。
 * <p>
 * 按内容类型（纯文字、多图、音频）拆分为横滑页面，最后一页为评论页。
 */
class FeedDetailItemViewBinder(
    view: LoadMoreRecyclerView,
    private val lifecycleOwner: LifecycleOwner,
    private val activityBinding: ActivityFeedDetailBinding,
    private val sourcePage: String,
    private val externalTrackingSource: FeedSessionListener? = null
) : a_2() {

    /**
     * Casts the generic holder and item to this binder's own types and hands the post id, post
     * model, lifecycle owner, source page and optional tracking source to ViewHolder.bind; a
     * holder or item of another type throws ClassCastException here.
     */
    override fun s(holder: RecyclerView.ViewHolder, item: Any) {
        val vh = holder as ViewHolder
        val detailItem = item as FeedDetailItem
        val lifecycleOwner = lifecycleOwner
        val sourcePage = sourcePage
        val trackingSource = externalTrackingSource
        val postId = detailItem.detailData.postId
        vh.bind(postId, detailItem.detailData, lifecycleOwner, sourcePage, trackingSource)
    }

    /**
     * Delegates to ViewHolder.cleanup, which reports the open tracking stage and releases
     * everything the last bind set up.
     */
    override fun x(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        viewHolder.cleanup()
    }

    /**
     * Inflates the row layout without attaching it to the parent, so the RecyclerView can add it.
     * Each holder gets the activity binding, which startGuideTimer reads to check guideLayer2.
     */
    override fun z(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FeedDetailItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding, activityBinding, externalTrackingSource)
    }

    /**
     * Holds all state for one post card across rebinds. Fields are overwritten by bind, and the
     * registered callback and touch listener are held here so that the next bind or cleanup can
     * remove exactly the instances it added.
     */
    class ViewHolder(
        private val itemBinding: FeedDetailItemBinding,
        private val activityBinding: ActivityFeedDetailBinding,
        private val trackingSource: FeedActionListener? = null
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Shared helpers and constants. The transition duration and interpolator factor are used
         * both here and by beginTransition, so that constraint and text changes animate alike.
         */
        companion object {
            private const val REVEAL_ANIMATION_DURATION = 300L
            private const val REVEAL_INTERPOLATOR_FACTOR = 1.5f

            /** 图片 url -> 主色 的缓存，用于补齐缺色的图片 */
            @JvmField
            val imageUrlCache = LruCache<String, String>(200)

            /**
             * Animates the input box between two end anchors and fades the comment-count button in
             * or out. beginDelayedTransition must run before applyTo so that ChangeBounds records
             * the old bounds and animates to the new constraints.
             */
            fun setCommentSectionVisible(holder: ViewHolder, visible: Boolean) {
                val binding = holder.itemBinding
                val commentNumWrapper = binding.shadowWrapperCommentNum
                val rootContainer = binding.commentSection

                // 1. 动画处理输入框约束的变化
                val arcChangeBounds = ChangeBounds()
                arcChangeBounds.setDuration(REVEAL_ANIMATION_DURATION)
                arcChangeBounds.setInterpolator(DecelerateInterpolator(REVEAL_INTERPOLATOR_FACTOR))
                TransitionManager.beginDelayedTransition(rootContainer, arcChangeBounds)

                val changConstraint = ConstraintSet().apply {
                    // Cloning copies the current constraints of commentSection, so only the
                    // input's END anchor changes and every other constraint stays as laid out.
                    clone(rootContainer)
                    if (visible) {
                        // 显示时：输入框右边贴评论数按钮
                        connect(R.id.shadow_wrapper_input, ConstraintSet.END, R.id.shadow_wrapper_comment_num, ConstraintSet.START)
                    } else {
                        // 隐藏时：输入框右边贴父布局右边
                        connect(R.id.shadow_wrapper_input, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                }
                changConstraint.applyTo(rootContainer)

                // 2. 评论数按钮本身只做透明度动画
                commentNumWrapper.animate().cancel()

                if (visible) {
                    // Starting from alpha 0 before making the view visible keeps it from flashing
                    // at full opacity for one frame before the fade-in begins.
                    commentNumWrapper.alpha = 0f
                    commentNumWrapper.visibility = View.VISIBLE
                    commentNumWrapper.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator(1.5f))
                        .start()
                } else {
                    // Visibility changes to GONE only once the fade ends, so the button stays
                    // visible during the fade-out and then stops taking layout space.
                    commentNumWrapper.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .setInterpolator(AccelerateInterpolator(1.5f))
                        .withEndAction { commentNumWrapper.visibility = View.GONE }
                        .start()
                }
            }

            /**
             * Opens the comment entrance through the first IFeedEntranceJumpService implementation
             * found by ServiceLoader. With no implementation nothing happens, and with no current
             * school an empty school id is passed. The holder argument is not read.
             */
            fun openCommentPage(holder: ViewHolder, context: Context, isSquarePage: Boolean) {
                val schoolId = AccountManager.getCurrentSchool()?.schoolId ?: ""
                val commentJumpService = ServiceLoader.load(IFeedEntranceJumpService::class.java).firstOrNull()
                commentJumpService?.jump(context, "comment", schoolId, isSquarePage)
            }
        }

        /**
         * Empty until the first bind. cleanup skips PostCache.release while it is empty, and the
         * guide coroutines compare against it to detect that the holder was rebound to another
         * post.
         */
        private var postId: String = ""
        /**
         * Set by trackCommentPanelView; trackStageEnd subtracts it from the current time to get
         * the comment-page dwell duration.
         */
        private var commentStartTime: Long = 0L
        /**
         * Zero means no content impression has been tracked for the current bind. trackStageEnd
         * skips the content end event while it is zero, and onPageSelected uses it to tell a
         * started content stage from one that bind only marked.
         */
        private var contentStartTime: Long = 0L
        private var currentPost: PostModel? = null
        private var lifecycleOwner: LifecycleOwner? = null
        private var trackingInfo: FeedActionListener? = null

        /**
         * Nullable because it comes from post.commentCount. Callers treat null like 0, which shows
         * the "评论" label and skips the guide timer.
         */
        private var commentCount: Int? = null
        private var guideTimerJob: Job? = null

        /**
         * The tracking stage currently open: CONTENT, COMMENT or null when none is open. It is
         * closed with trackStageEnd on page change, on rebind (comment stage only) and in cleanup.
         */
        private var pendingState: ViewHolderState? = null

        /**
         * Jobs launched in bind on the lifecycle scope. Each is cancelled before relaunch and in
         * cleanup, so work from a previous post does not run against the rebound views.
         */
        private var postJob: Job? = null
        private var commentJob: Job? = null
        private var stopGuideTimerJob: Job? = null

        /** ViewHolder 独立持有 ViewPager2 的 pageChangeCallback 引用 */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        /** ViewHolder 独立持有 RecyclerView 的 ItemTouchListener 引用 */
        private var swipeListener: RecyclerView.OnItemTouchListener? = null

        /** 评论分页 ViewModel，每个 ViewHolder 独立持有 */
        private val commentViewModel = FeedDetailCommentViewModel()

        /** 文字颜色预设（8 种），用于纯文字笔记缺少样式时兜底 */
        private var textFontPresets: ArrayList<TextFontResponseModel> = ArrayList()

        /**
         * Cached reference to the pager in the row layout. Its adapter is replaced on every bind,
         * so code reads viewPager.adapter at call time instead of keeping the adapter.
         */
        private val viewPager: ViewPager2 = itemBinding.vpDetail

        /**
         * Marks which page kind the user is on, for pairing start and end tracking events.
         */
        enum class ViewHolderState { CONTENT, COMMENT }

        /**
         * Sets up the shadowed containers once per holder. The sizes use density for dp values,
         * while the shadow paddings are raw pixels. Each height adds 24 px and each margin
         * subtracts the padding, so that the padding reserved for the shadow does not shrink or
         * shift the visible content.
         */
        init {
            val density = itemView.context.resources.displayMetrics.density
            val commentNumHeight = (44 * density).toInt()
            val commentNumCorner = (36 * density).toInt()

            // 评论数按钮的阴影容器
            val commentNumWrapper = itemBinding.shadowWrapperCommentNum
            // Vertical padding is 12 px on top and bottom, which is why the height below adds 24
            // px: at density 3 the height is 132 + 24 = 156 px, leaving 132 px (44dp) for the
            // button itself.
            commentNumWrapper.setPadding(8, 12, 8, 12)
            val commentNumParams = commentNumWrapper.layoutParams as ConstraintLayout.LayoutParams
            commentNumParams.height = commentNumHeight + 24
            commentNumWrapper.layoutParams = commentNumParams
            ShadowHelper.applyShadow(commentNumWrapper, 0, commentNumCorner, 0x1A000000, 8, 4)

            // 输入框的阴影容器
            val inputHeight = (48 * density).toInt()
            val inputCorner = (22 * density).toInt()
            val inputShadowOffset = (4 * density).toInt()
            val hPadding = (12 * density).toInt()

            val commentBinding = itemBinding.shadowWrapperInput
            val params = commentBinding.layoutParams as ConstraintLayout.LayoutParams
            params.height = inputHeight + 24
            // Subtracting the 8 px horizontal shadow inset keeps the visible capsule at hPadding
            // from the edges. At density 3, hPadding is 36 and the margin is 28. On very low
            // densities the difference could go negative, so it is clamped to 0.
            val marginX = hPadding - 8
            params.marginStart = if (marginX < 0) 0 else marginX
            params.marginEnd = if (marginX < 0) 0 else marginX
            commentBinding.layoutParams = params

            // 长条胶囊形状的阴影背景（Stadium: 左右半圆）
            val capsuleDrawable = ShadowDrawable(
                0,
                0,
                0x1A000000,
                8,
                0,
                4,
                inputShadowOffset,
                ShadowDrawable.Shape.STADIUM,
                inputCorner
            )
            // The custom shadow drawable is drawn with a software layer, set before the background
            // is assigned.
            commentBinding.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(commentBinding, capsuleDrawable)

            // 输入卡片的阴影容器
            val cardDensity = itemView.context.resources.displayMetrics.density
            val cardCorner = (8 * cardDensity).toInt()
            val cardMarginX = (22 * cardDensity).toInt()

            val inputCard = itemBinding.inputSection.shadowWrapperCard
            // The card's 10 px shadow padding is offset by the margins below: the horizontal
            // margin subtracts 10 and the top and bottom margins are -10, so the card face sits
            // where it would without the shadow.
            inputCard.setPadding(10, 10, 10, 10)
            val cardLayoutParams = inputCard.layoutParams as FrameLayout.LayoutParams
            val cardMargin = cardMarginX - 10
            cardLayoutParams.marginStart = if (cardMargin < 0) 0 else cardMargin
            cardLayoutParams.marginEnd = if (cardMargin < 0) 0 else cardMargin
            cardLayoutParams.topMargin = -10
            cardLayoutParams.bottomMargin = -10
            inputCard.layoutParams = cardLayoutParams
            ShadowHelper.applyShadow(inputCard, 0, cardCorner, 0x26000000, 10, 0)

            // 8 种文字颜色预设
            textFontPresets = arrayListOf(
                TextFontResponseModel(color = "#F5F5F5", layoutType = 1),
                TextFontResponseModel(color = "#F4F0E5", layoutType = 1),
                TextFontResponseModel(color = "#FFFFBC", layoutType = 2),
                TextFontResponseModel(color = "#CFE5FF", layoutType = 2),
                TextFontResponseModel(color = "#D3FAFF", layoutType = 3),
                TextFontResponseModel(color = "#DDF5D0", layoutType = 3),
                TextFontResponseModel(color = "#FFECDC", layoutType = 4),
                TextFontResponseModel(color = "#F1E1FF", layoutType = 4)
            )
        }

        /**
         * 切换到评论页并上报评论面板曝光
         */
        fun showComments() {
            // The comment page is always the adapter's last position. With no adapter yet, the
            // fallback count of 1 selects position 0.
            viewPager.setCurrentItem((viewPager.adapter?.itemCount ?: 1) - 1)
        }

        /**
         * Starts a ChangeBounds transition on commentSection with the shared duration and
         * interpolator, so the next layout change there, such as the comment-count text changing
         * width, is animated.
         */
        private fun beginTransition() {
            val transition = ChangeBounds()
            transition.setDuration(REVEAL_ANIMATION_DURATION)
            transition.setInterpolator(DecelerateInterpolator(REVEAL_INTERPOLATOR_FACTOR))
            TransitionManager.beginDelayedTransition(itemBinding.commentSection, transition)
        }

        /**
         * Rebinds this holder to a post. It closes any comment stage left open, resets tracking
         * times, jobs, comment paging and guide views, and releases the previous adapter. It then
         * builds the page list, adapter, indicator, page callback, swipe listener, click handlers
         * and author info, and ends by marking a content stage open. It changes post.mediaType and
         * may set post.textFont on the passed model.
         */
        fun bind(
            postId: String,
            post: PostModel,
            lifecycleOwner: LifecycleOwner,
            sourcePage: String,
            trackingSource: FeedActionListener?
        ) {
            // 复用前若停留在评论页，先补发评论页的结束埋点
            if (pendingState != null) {
                // Only a leftover comment stage is reported here; a leftover content stage is
                // dropped without an end event.
                when(pendingState!!){
                    ViewHolderState.COMMENT -> trackStageEnd(pendingState!!)
                    ViewHolderState.CONTENT -> {

                    }
                }
                pendingState = null
            }

            this.lifecycleOwner = lifecycleOwner
            this.currentPost = post
            // Without an external source, a FeedActionListenerImpl bound to the lifecycle owner
            // supplies the first-view flag, session id and page source used in every tracking
            // event.
            this.trackingInfo = trackingSource ?: FeedActionListenerImpl(lifecycleOwner)
            // Zeroing both start times means no stage has started for the new post.
            // trackStageEnd's content branch then stays silent until trackContentView runs again.
            this.contentStartTime = 0L
            this.commentStartTime = 0L

            postJob?.cancel()
            postJob = null
            commentJob?.cancel()
            commentJob = null

            // 重置评论分页状态
            commentViewModel.commentList = emptyList()
            // Every paging field is reset before loadComments runs below, so the first page for
            // the new post starts from an empty cursor and no replies or expanded comments carry
            // over from the previous post.
            commentViewModel.comments.value = emptyList()
            commentViewModel.totalCount.value = 0
            commentViewModel.hasMore.value = true
            commentViewModel.isLoading.value = false
            commentViewModel.cursor = ""
            commentViewModel.isFirstPage = true
            commentViewModel.loadedReplyIds.clear()
            commentViewModel.expandedCommentIds.clear()

            this.postId = postId
            this.commentCount = post.commentCount

            guideTimerJob?.cancel()
            guideTimerJob = null

            val binding = itemBinding

            binding.guideAnimationView1.visibility = View.GONE
            // A hide animation left over from the previous bind is cancelled, and the button is
            // restored to fully visible at once, matching the constraint reset below.
            binding.shadowWrapperCommentNum.apply {
                animate().cancel()
                alpha = 1f
                visibility = View.VISIBLE
            }

            // 输入框右侧贴评论数按钮
            val resetConstraints = ConstraintSet().apply {
                clone(binding.commentSection)
                connect(R.id.shadow_wrapper_input, ConstraintSet.END, R.id.shadow_wrapper_comment_num, ConstraintSet.START)
            }
            resetConstraints.applyTo(binding.commentSection)

            // The old callback still refers to the previous post's page list and stage state, so
            // it is removed before a new one is registered. Otherwise both would fire on every
            // page change.
            pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = null

            // 先暂停音频，再释放 VH 池中的物理播放器
            (viewPager.adapter as? FeedDetailViewPagerAdapter)?.apply {
                pauseAudio2()
                releaseHolders()
            }

            val allPages: MutableList<PostModel> = ArrayList()

            // Page layout by content type. Audio wins over images and text and gives a single page
            // with mediaType 4. With null or empty images the post is a single text page with
            // mediaType 1. Otherwise each image becomes its own page.
            if (post.postAudio != null) {
                post.mediaType = 4
                allPages.add(post)
            } else if ((post.images?.isEmpty() != false)) {
                // 纯文字笔记：缺少样式时按 postId 末位数字选取预设样式
                post.mediaType = 1
                // Fallback style: the last character of postId, read as a decimal digit, picks a
                // preset. "…7" gives 7 % 8 = 7, the last preset. A letter makes Character.digit
                // return -1, which fails takeIf and gives index 0. An empty postId gives a null
                // character and also index 0.
                if (post.textFont?.color.isNullOrEmpty() || post.textFont?.layoutType == null) {
                    val lastChar = post.postId.lastOrNull()
                    val hash = lastChar?.let { Character.digit(it, 10) }?.takeIf { it >= 0 } ?: 0
                    val idx = hash % textFontPresets.size
                    post.textFont = textFontPresets[idx]
                }
                allPages.add(post)
            } else {
                // 多图：每张图拆成一页，缺色时取缓存的图片主色
                val splitPages = post.images.orEmpty().map { imageModel ->
                    val imageColor = imageModel.color
                    // When an image has no colour, the dominant colour cached for its url in
                    // imageUrlCache is filled in. With no cache entry the image is kept as is, so
                    // its colour stays null or empty.
                    val imageModelCopy = if (imageColor.isNullOrEmpty()) {
                        val smootedColor = imageUrlCache.get(imageModel.url)
                        if (smootedColor != null) {
                            imageModel.copy(color = smootedColor)
                        } else {
                            imageModel
                        }
                    } else {
                        imageModel
                    }
                    // Each image page is a copy of the post holding only that image with mediaType
                    // 2, so the adapter can render it as a standalone page.
                    post.copy(images = mutableListOf(imageModelCopy), mediaType = 2)
                }
                allPages.addAll(splitPages)
                // With non-empty text, the original post object, set to mediaType 1, is appended
                // as the last content page, and this is also the currentPost that tracking reads.
                // If its text style has no colour, it borrows the first image page's colour (after
                // the cache fill above), so the text page matches the first image.
                if (post.context.isNotEmpty()) {
                    post.mediaType = 1
                    allPages.getOrNull(0)?.images?.getOrNull(0)?.color?.let { color ->
                        if (post.textFont == null || post.textFont?.color.isNullOrEmpty()) {
                            post.textFont = TextFontResponseModel(
                                color = color
                            )
                        }
                    }
                    allPages.add(post)
                }
            }

            val adapter = FeedDetailViewPagerAdapter(
                allPages,
                lifecycleOwner,
                binding.likeAnimationView,
                commentViewModel,
                trackingInfo
            )

            // Only one page is kept alive on each side of the current page. The adapter is set
            // after the old one was released above.
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = adapter

            // ── 底部指示器：内容页加评论页，上限 4 个 ──
            val totalPages = allPages.size + 1
            val maxDots = 4
            val dotCount = minOf(totalPages, maxDots)
            val contentModel = allPages.getOrNull(0) ?: post
            // The dot colour follows the first content page's background colour, which
            // applyIndicatorStyle uses to choose light or dark dots. An unknown mediaType gives
            // null, which is styled as a light background.
            val indicatorColor: String? = when (contentModel.mediaType) {
                1 -> contentModel.textFont?.color
                2 -> contentModel.images?.getOrNull(0)?.color
                4 -> contentModel.postAudio?.color
                else -> null
            }
            val indicatorContainer = binding.indicatorContainer
            // 清除旧指示器（防止复用叠加）
            indicatorContainer.removeAllViews()

            if (dotCount > 1) {
                // The full page count and the colour are stored on the container's tags, since the
                // dot count may be lower than the page count.
                indicatorContainer.tag = totalPages
                indicatorContainer.setTag(R.id.bg_color, indicatorColor)
                for (i in 0 until dotCount) {
                    val isFirst = i == 0
                    // Dot sizes come from system display metrics: the first, selected dot is 12dp
                    // wide, the others 5dp, and all are 5dp tall. Every dot but the last gets a
                    // 2dp right margin.
                    val metrics = Resources.getSystem().displayMetrics
                    val view = View(binding.root.context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (isFirst) 12f else 5f, metrics).toInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, metrics).toInt()
                        ).apply {
                            if (i < dotCount - 1) {
                                setMargins(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics).toInt(), 0)
                            }
                        }
                    }
                    applyIndicatorStyle(view, indicatorColor, isFirst)
                    view.isSelected = isFirst
                    indicatorContainer.addView(view)
                }
            }

            // 创建新的 pageChangeCallback
            val newCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, pixelOffset: Int) {}
                // A selection ends the stage that was open and then starts a new one, unless it
                // moves between content pages. Content positions start a content stage; the last
                // position starts a comment stage.
                override fun onPageSelected(position: Int) {
                    // Positions below allPages.size are content pages; the single position after
                    // them is the comment page.
                    val isContentPage = position < allPages.size
                    // Moving between content pages keeps one content stage running. The check on
                    // contentStartTime makes sure the first selection after bind still starts
                    // tracking: pendingState is already CONTENT but the time is 0, so the method
                    // goes on, trackStageEnd(CONTENT) returns at once, and trackContentView starts
                    // the stage.
                    if (isContentPage && pendingState == ViewHolderState.CONTENT && contentStartTime != 0L) return
                    if (pendingState != null) {
                        trackStageEnd(pendingState!!)
                    }

                    if (isContentPage) {
                        pendingState = ViewHolderState.CONTENT
                        LogPrinter.debug("FeedDetailItemViewBinder", "ViewPager page changed to $position, showing content - postId=${this@ViewHolder.postId}")
                        trackContentView()
                    } else {
                        pendingState = ViewHolderState.COMMENT
                        trackCommentPanelView()
                    }
                }
            }

            pageChangeCallback = newCallback
            viewPager.registerOnPageChangeCallback(newCallback)

            // ── 评论页（最后一页）左滑时跳转 ──
            viewPager.getChildAt(0)?.let { child ->
                val rv = child as? RecyclerView ?: return@let
                swipeListener?.let { rv.removeOnItemTouchListener(it) }
                swipeListener = null
                val gestureDetector = GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true from onDown lets GestureDetector go on to report onFling for
                    // the gesture.
                    override fun onDown(e: MotionEvent): Boolean = true
                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // A fling opens the external comment page only when all three hold: the
                        // pager is on its last (comment) page, the fling is leftward and more
                        // horizontal than vertical, and the inner list cannot scroll further
                        // right. Any other fling falls through to normal paging.
                        if (viewPager.currentItem != adapter.itemCount - 1) return false
                        if (velocityX >= 0 || abs(velocityX) <= abs(velocityY)) return false
                        if (rv.canScrollHorizontally(1)) return false
                        openCommentPage(this@ViewHolder, rv.context, false)
                        return true
                    }
                })
                val listener = object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // Returning false lets the RecyclerView handle every event as usual; the
                        // detector only watches the stream.
                        gestureDetector.onTouchEvent(e)
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                }
                rv.addOnItemTouchListener(listener)
                swipeListener = listener
            }

            // The input bar and the comment-count button stop the guide animation first, which
            // also resets the comment text, before they act.
            binding.inputSection.inputSectionRoot.setOnClickListener { view ->
                stopGuideTimer()
                openCommentPage(this@ViewHolder, view.context, true)
            }
            binding.commentNumSection.setOnClickListener {
                stopGuideTimer()
                // With at least one comment, tapping the count switches to the in-card comment
                // page; with zero or unknown comments it opens the external comment entrance
                // instead.
                if ((this.commentCount ?: 0) > 0) {
                    showComments()
                } else {
                    openCommentPage(this@ViewHolder, it.context, true)
                }
            }
            binding.avatarSection.locationSection.setOnClickListener {
                openCommentPage(this@ViewHolder, it.context, false)
            }
            val authorInfoBinding = binding.avatarSection
            authorInfoBinding.avatarSectionRoot.setOnClickListener {
                openCommentPage(this@ViewHolder, it.context, false)
            }
            val avatarUrl = post.creator.avatar
            val authorName = post.creator.name
            val friend = post.isFriend
            val locationName = post.poi.name
            val timeStr = post.createdTime
            // Clearing the avatar when there is no url keeps a recycled row from showing the
            // previous author's image.
            if (!avatarUrl.isNullOrBlank()) {
                Glide.with(authorInfoBinding.avatar).load(avatarUrl).into(authorInfoBinding.avatar)
            } else {
                Glide.with(authorInfoBinding.avatar).clear(authorInfoBinding.avatar)
            }
            authorInfoBinding.name.text = authorName ?: ""

            val nameSection = authorInfoBinding.label
            if(friend){
                nameSection.text = " · 好友"
                nameSection.visibility = View.VISIBLE
            }else{
                nameSection.visibility = View.GONE
            }

            val timeText = e6_2.h(timeStr, false)
            val hasLocation = !locationName.isNullOrBlank()
            val locationView = authorInfoBinding.location
            val timeView = authorInfoBinding.time
            val locationSectionView = authorInfoBinding.locationSection
            // Four cases: location and time give "location · time"; location alone gives just the
            // location; time alone puts the time in the time view and empties the location view;
            // neither hides the whole section.
            if (hasLocation) {
                locationView.text = locationName
                if (timeText.isNotEmpty()) {
                    timeView.text = " · $timeText"
                } else {
                    timeView.text = ""
                }
                locationSectionView.visibility = View.VISIBLE
            } else {
                if (timeText.isNotEmpty()) {
                    locationView.text = ""
                    timeView.text = timeText
                    locationSectionView.visibility = View.VISIBLE
                } else {
                    locationSectionView.visibility = View.GONE
                }
            }

            // The count is read again here and shown directly without animation. The commentJob
            // below then calls updateCommentText, which returns early because the text already
            // matches.
            val initialCount = post.commentCount
            commentCount = initialCount
            binding.numComment.text = if (initialCount == null || initialCount == 0) "评论" else initialCount.toString()

            val id = postId
            // Both jobs run on the lifecycle scope and are cancelled on rebind and in cleanup, so
            // they cannot act on a holder that has been reused.
            postJob = lifecycleOwner.lifecycleScope.launch { pauseAudio() }
            commentJob = lifecycleOwner.lifecycleScope.launch { updateCommentText(commentCount) }

            stopGuideTimerJob?.cancel()
            // The id captured at bind time is compared with the current postId inside the
            // coroutine, so a job that runs after a rebind to another post does nothing.
            stopGuideTimerJob = lifecycleOwner.lifecycleScope.launch {
                if (id == this@ViewHolder.postId) {
                    stopGuideTimer()
                }
            }

            // 加载首屏评论
            commentViewModel.loadComments(id, "", sourcePage, 100, 6, false)

            // 如果动画没有播放中才启动
            val lottie = binding.commentIconAnimationView
            // Checking isAnimating avoids restarting the comment icon from its first frame when a
            // rebind happens while it is still playing.
            if (!lottie.isAnimating) {
                lottie.playAnimation()
            }
            LogPrinter.debug("FeedDetailItemViewBinder", "playCommentIconAnimation - postId=" + this.postId)
            // Marks content as the open stage, so cleanup reports a content end once the content
            // view was tracked, even if no page change occurred.
            pendingState = ViewHolderState.CONTENT
        }


        fun trackContentView() {
            // Stores the content start time, which trackStageEnd(CONTENT) later subtracts to get
            // the duration, and sends the content impression event.
            contentStartTime = System.currentTimeMillis()
            val isFirst = trackingInfo?.isFirstView(currentPost?.postId) ?: false
            TrackerManager.getTracker().track(TrackEvent.Builder().apply {
                ubsId = 99561
                ubsCat = "immersive_flow"
                ubsKey = "feed_page"
                putString("note_id", currentPost?.postId ?: "")
                putInt(currentPost?.mediaType ?: 0, "content_genre")
                putString("content_is_first", isFirst.toString())
                putString("content_session_id", trackingInfo?.sessionId() ?: "")
                putInt(trackingInfo?.pageSource() ?: -1, "content_page_source")
                type = TrackLite.b_2.IMPRESSION
            })
        }

        /**
         * Sends the end event for the given stage with the dwell time since its start. The content
         * branch returns without an event while contentStartTime is 0, that is, when no impression
         * was tracked for this bind. Both branches read currentPost and trackingInfo, so they must
         * run before those are replaced by a rebind.
         */
        fun trackStageEnd(targetState: ViewHolderState) {
            when(targetState) {
                ViewHolderState.CONTENT -> {
                    if (contentStartTime == 0L) return
                    val duration = System.currentTimeMillis() - contentStartTime
                    TrackerManager.getTracker().track(TrackEvent.Builder().apply {
                        ubsId = 99585
                        ubsCat = "immersive_flow"
                        ubsKey = "feed_content_removed"

                        putString("note_id", currentPost?.postId ?: "")
                        putInt(currentPost?.mediaType ?: 0, "content_genre")
                        putString("content_is_first", (trackingInfo?.isFirstView(currentPost?.postId) ?: false).toString())
                        putString("content_session_id", trackingInfo?.sessionId() ?: "")
                        putInt(trackingInfo?.pageSource() ?: -1, "content_page_source")
                        params["duration"] = duration.toString()

                        type = TrackLite.b_2.IMPRESSION
                    })
                }
                ViewHolderState.COMMENT -> {
                    val duration = System.currentTimeMillis() - commentStartTime
                    TrackerManager.getTracker().track(TrackEvent.Builder().apply {
                        ubsId = 99520
                        ubsCat = "cmt_pannel"
                        ubsKey = "feed_page"
                        type = TrackLite.b_2.PAGE_END

                        putString("note_id", currentPost?.postId ?: "")
                        putInt(currentPost?.mediaType ?: 0, "content_genre")
                        putString("content_is_first", (trackingInfo?.isFirstView(currentPost?.postId) ?: false).toString())
                        putString("content_session_id", trackingInfo?.sessionId() ?: "")
                        putInt(trackingInfo?.pageSource() ?: -1, "content_page_source")
                        params["duration"] = duration.toString()
                    })
                }
            }
        }

        /**
         * Pauses any audio through the current adapter, if it is a FeedDetailViewPagerAdapter.
         * Exceptions are logged instead of thrown, so cleanup continues past this call.
         */
        fun pauseAudio() {
            try {
                (viewPager.adapter as? FeedDetailViewPagerAdapter)?.pauseAudio2()
                LogPrinter.debug("FeedDetailItemViewBinder", "pauseAudio called - audio paused if playing")
            } catch (e: Exception) {
                LogPrinter.error("FeedDetailItemViewBinder", "pauseAudio failed: ${e.message}", e)
            }
        }

        /**
         * 更新评论按钮文字（带过渡动画）。
         */
        fun updateCommentText(count: Int?) {
            // Null or 0 shows "评论"; any other count shows the number, for example 12 → "12". When
            // the text is unchanged it returns before starting a transition, so repeated calls do
            // not animate.
            val text = if (count == null || count == 0) "评论" else count.toString()
            val commentTextView = itemBinding.numComment
            if (commentTextView.text?.toString() == text) return
            beginTransition()
            commentTextView.text = text
            LogPrinter.debug("FeedDetailItemViewBinder", "resetCommentText - postId=" + postId)
        }

        /**
         * 应用指示器圆点样式。
         * @param view 要设置背景的 View
         * @param hexColor 当前页的背景色（如 "#F5F5F5"），null 视为浅色背景
         * @param isActive 是否为选中状态
         */
        private fun applyIndicatorStyle(view: View, hexColor: String?, isActive: Boolean) {
            // Uppercasing makes the length check and comparisons independent of case. A
            // 9-character "#AARRGGBB" value drops its alpha, for example "#80F5F5F5" → "#F5F5F5".
            val normalizedColor = hexColor
                // "#AARRGGBB" 去掉透明度
                ?.uppercase(Locale.ROOT)
                ?.let { if (it.length == 9) "#${it.substring(3)}" else it }
            // Only the first three text presets count as light backgrounds, along with a null
            // colour. Any other colour, including the remaining presets and image or audio
            // colours, is treated as dark and gets white dots.
            val isDark = normalizedColor != null
                    && !normalizedColor.equals("#F5F5F5", ignoreCase = true)
                    && !normalizedColor.equals("#F4F0E5", ignoreCase = true)
                    && !normalizedColor.equals("#FFFFBC", ignoreCase = true)
            val drawable = GradientDrawable()
            // The active and inactive dots share the same 2.5dp corner radius and differ only in
            // fill colour.
            if (isActive) {
                drawable.setColor(if (isDark) 0xE5FFFFFF.toInt() else 0x33000000)
                drawable.cornerRadius = (2.5f * itemBinding.root.context.resources.displayMetrics.density)
            } else {
                drawable.setColor(if (isDark) 0x80FFFFFF.toInt() else 0x1A000000)
                drawable.cornerRadius = (2.5f * itemBinding.root.context.resources.displayMetrics.density)
            }

            view.background = drawable
        }


        /**
         * Shows the comment guide animation for the current post. It does nothing when there are
         * no comments, when the activity's guideLayer2 is visible, when a guide job is still
         * active, or when no lifecycle owner has been bound yet.
         */
        fun startGuideTimer() {
            val postId = this@ViewHolder.postId

            if ((commentCount ?: 0) == 0) {
                LogPrinter.debug("FeedDetailItemViewBinder", "GuideTimer skipped (commentCount=0) - postId=" + postId)
                return
            }
            if (activityBinding.guideLayer2.visibility == View.VISIBLE) {
                LogPrinter.debug("FeedDetailItemViewBinder", "GuideTimer skipped (guideLayer2 visible) - postId=" + postId)
                return
            }
            if (guideTimerJob?.isActive == true) {
                LogPrinter.debug("FeedDetailItemViewBinder", "GuideTimer already running - postId=" + postId)
                return
            }

            lifecycleOwner?.let { owner ->
                guideTimerJob = owner.lifecycleScope.launch {
                    // The post id captured at the call is compared again inside the coroutine, so
                    // a holder rebound to another post before the job runs does not show this
                    // post's guide.
                    if (postId == this@ViewHolder.postId) {
                        val guideAnimation1 = itemBinding.guideAnimationView1
                        guideAnimation1.visibility = View.VISIBLE
                        guideAnimation1.playAnimation()
                    }
                }
            }
        }

        /**
         * 停止引导计时器，隐藏引导动画并复位评论按钮文字。
         */
        fun stopGuideTimer() {
            // Cancels the pending guide job, stops and hides the guide animation, and then
            // restores the comment text through updateCommentText. It is safe to call when no
            // guide is running, which is how cleanup and the click handlers use it.
            guideTimerJob?.cancel()
            guideTimerJob = null

            val guideAnimation1 = itemBinding.guideAnimationView1
            if (guideAnimation1.isAnimating) {
                guideAnimation1.cancelAnimation()
            }
            guideAnimation1.visibility = View.GONE

            updateCommentText(commentCount)
            LogPrinter.debug("FeedDetailItemViewBinder", "GuideTimer stopped - postId=" + this@ViewHolder.postId)
        }

        /**
         * 回收时清理动画、协程、音频和监听器。
         */
        fun cleanup() {
            // 补采当前阶段的停留时长埋点
            pendingState?.let { targetState ->
                this.trackStageEnd(targetState)
                pendingState = null
            }

            // 停止引导计时器
            stopGuideTimer()

            // Animation teardown is wrapped so that a failure there is only logged and does not
            // stop the jobs, cache, audio and listeners below from being released.
            try {
                val guideAnimation1 = itemBinding.guideAnimationView1
                if (guideAnimation1.isAnimating) {
                    guideAnimation1.cancelAnimation()
                    LogPrinter.debug("FeedDetailItemViewBinder", "cleanupAnimations: Cancelled guideAnimationView1")
                }
                guideAnimation1.visibility = View.GONE

                // 停止评论图标的 Lottie 动画
                val commentIcon = itemBinding.commentIconAnimationView
                if (commentIcon.isAnimating) {
                    commentIcon.cancelAnimation()
                }

                LogPrinter.debug("FeedDetailItemViewBinder", "pauseCommentIconAnimation - postId=$postId")
                LogPrinter.debug("FeedDetailItemViewBinder", "cleanupAnimations: All animations cleaned up for postId=$postId")
            } catch (e: Exception) {
                LogPrinter.error("FeedDetailItemViewBinder", "cleanupAnimations: Failed to cleanup animations: ${e.message}", e)
            }

            // 取消本卡片启动的协程任务
            postJob?.cancel()
            postJob = null
            commentJob?.cancel()
            commentJob = null
            stopGuideTimerJob?.cancel()
            stopGuideTimerJob = null

            // 释放该帖子的缓存
            if (postId.isNotEmpty()) {
                // Releases this post's PostCache entry through the application context. A holder
                // that was never bound has an empty postId and skips the call.
                PostCache.release(AppHolder.application, postId)
            }

            // 暂停正在播放的音频
            pauseAudio()

            // 释放 FeedDetailViewPagerAdapter 中的 VH 池和物理播放器
            (viewPager.adapter as? FeedDetailViewPagerAdapter)?.releaseHolders()

            // 释放 ViewPager2 监听器
            pageChangeCallback?.let { cb ->
                viewPager.unregisterOnPageChangeCallback(cb)
            }
            pageChangeCallback = null

            // 释放 RecyclerView swipe 监听器
            swipeListener?.let { listener ->
                viewPager.getChildAt(0)?.let { child ->
                    if (child is RecyclerView) {
                        child.removeOnItemTouchListener(listener)
                    }
                }
            }
            swipeListener = null

            LogPrinter.debug("FeedDetailItemViewBinder", "ViewHolder cleanup - postId=$postId, all resources cleaned up")
        }

        /**
         * 评论面板展示埋点，并记录评论页开始时间
         */
        fun trackCommentPanelView() {
            // Stores the comment start time that trackStageEnd(COMMENT) uses for the duration,
            // then sends the comment panel view event with the same post and session fields as the
            // content events.
            commentStartTime = System.currentTimeMillis()
            val trackEvent = TrackEvent.Builder().apply {
                ubsId = 99519
                ubsCat = "cmt_pannel"
                ubsKey = "feed_content"
                type = TrackLite.b_2.PAGE_VIEW
                putString("note_id", currentPost?.postId ?: "")
                putInt(currentPost?.mediaType ?: 0, "content_genre")
                putString("content_is_first", (trackingInfo?.isFirstView(this@ViewHolder.currentPost?.postId) ?: false).toString())
                putString("content_session_id", trackingInfo?.sessionId() ?: "")
                putInt(trackingInfo?.pageSource() ?: -1, "content_page_source")
            }
            TrackerManager.getTracker().track(trackEvent)
        }

    }


}
