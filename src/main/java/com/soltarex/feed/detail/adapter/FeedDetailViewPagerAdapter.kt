/*
 * Supplies the pages of a ViewPager2 detail screen: one page per post, chosen by its mediaType as
 * picture, audio or text, then one last page with comments. The picture, audio and text holders
 * extend BaseContentPagerViewHolder. Each holder gets its post through bind and draws it in
 * bindContent. The adapter remembers the last bound audio holder and the created comment holder,
 * which pauseAudio and releaseHolders act on. The comment page takes its data from the first post
 * and starts two coroutines in lifecycleOwner's lifecycleScope; releaseHolders cancels them and
 * releases the audio player.
 */
package com.soltarex.feed.detail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.entitys.PostModel
import com.soltarex.feed.databinding.FeedDetailItemAudioBinding
import com.soltarex.feed.databinding.FeedDetailItemCommentBinding
import com.soltarex.feed.databinding.FeedDetailItemPicBinding
import com.soltarex.feed.databinding.FeedDetailItemTextpageBinding
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.widget.ContentItem
import com.soltarex.widgets.collage.CollageView
import actions.FeedActionListener
import usertag.UserTagClickListener
import postclick.PostClickListener
import binder.AudioController
import binder.ContentPayload
import binder.PicContentBinder
import binder.TextContentBinder
import logging.LogPrinter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 详情页VP2 适配器
 */
class FeedDetailViewPagerAdapter(
    posts: ArrayList<PostModel?>,
    val lifecycleOwner: LifecycleOwner,
    val lottieView: LottieAnimationView,
    val commentViewModel: FeedDetailCommentViewModel,
    val listener: FeedActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The ArrayList passed in is kept as the same object behind a read-only type, so later changes
     * the caller makes to it show up here. Positions 0 until size are posts and position size is
     * the comment page.
     */
    val posts: List<PostModel?> = posts

    /* 当前的评论页 VH */
    var currentCommentHolder: CommentPagerViewHolder? = null

    /* 当前展示的音频页 VH，用于控制播放/暂停 */
    var currentAudioHolder: AudioPagerViewHolder? = null

    /**
     * 暂停当前音频
     */
    fun pauseAudio() {
        // runCatching swallows any exception from logging or pausing, so a failed pause never
        // reaches the caller. Only the holder held in currentAudioHolder is paused.
        runCatching {
            currentAudioHolder?.run {
                LogPrinter.debug("AudioPagerViewHolder", "pauseAudio() called for post: ${this.postModel?.postId}")
                audioController.pause()
            }
        }
    }

    /* ======================== VH 生命周期 ======================== */
    fun releaseHolders() {
        // Cancels both fetch coroutines and drops the cached comments before forgetting the
        // holder, so work started in onBindViewHolder stops with it.
        currentCommentHolder?.apply {
            postJob?.cancel()
            postJob = null
            commentsJob?.cancel()
            commentsJob = null
            comments = emptyList()
        }
        currentCommentHolder = null

        // The listener is cleared before the player is released. runCatching ensures that a
        // failing release still lets currentAudioHolder be set to null.
        currentAudioHolder?.audioController?.apply {
            playbackListener = null
            runCatching { player.release() }
        }
        currentAudioHolder = null
    }

    /* ======================== ViewPager2 基础 ======================== */
    override fun getItemCount(): Int = posts.size + 1

    /**
     * Example with 3 posts: positions 0 to 2 map by mediaType (2 gives picture, 4 gives audio, and
     * 1, any other code or a null post gives text), and position 3 is the comment page. The final
     * else is not reached for positions getItemCount produces.
     */
    override fun getItemViewType(position: Int): Int = when {
        position in posts.indices -> {
            when(posts[position]?.mediaType) {
                2 -> VIEW_TYPE_PIC
                4 -> VIEW_TYPE_AUDIO
                else -> VIEW_TYPE_TEXT
            }
        }
        position == posts.size -> VIEW_TYPE_COMMENT
        else -> VIEW_TYPE_TEXT
    }

    /**
     * Content holders start with an empty PostModel() and get their real post in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_AUDIO -> AudioPagerViewHolder(
            FeedDetailItemAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            PostModel(),
            lifecycleOwner,
            lottieView,
            listener,
        )
        // The comment holder is recorded when it is created, not when it is bound.
        VIEW_TYPE_COMMENT -> CommentPagerViewHolder(
            FeedDetailItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        ).also { currentCommentHolder = it }
        VIEW_TYPE_PIC -> PicPagerViewHolder(
            FeedDetailItemPicBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            PostModel(),
            lifecycleOwner,
            lottieView,
            listener,
        )
        else -> TextPagerViewHolder(
            FeedDetailItemTextpageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            PostModel(),
            lifecycleOwner,
            lottieView,
            listener,
        )
    }

    /**
     * AudioPagerViewHolder is also a BaseContentPagerViewHolder, so its branch must stay first, or
     * currentAudioHolder would never be set. A null post is passed to bind as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AudioPagerViewHolder ->{
                // Whichever audio holder was bound last becomes the one pauseAudio and
                // releaseHolders act on.
                currentAudioHolder = holder
                holder.bind(posts[position])
            }
            is BaseContentPagerViewHolder<*> -> holder.bind(posts[position])
            is CommentPagerViewHolder -> {
                // The comment page always uses the first post. For an empty list this is null, and
                // the post?.run block below is skipped after the reset.
                val post = posts.getOrNull(0)
                val binding = holder.binding
                /* 释放旧 JOB 并清空旧数据 */
                holder.postJob?.cancel()
                holder.postJob = null
                holder.commentsJob?.cancel()
                holder.commentsJob = null
                holder.comments = emptyList()
                // The background colour source follows mediaType: 1 uses the font colour, 2 the
                // first image's colour, 4 the audio colour, and any other value changes nothing.
                val color = when(post?.mediaType){
                    1 -> post?.textFont?.color
                    2 -> post?.images?.firstOrNull()?.color
                    4 -> post?.postAudio?.color
                    else -> null
                }
                // Color.parseColor throws IllegalArgumentException on an unknown string, so
                // runCatching leaves the background unchanged in that case. For example, "#FF0000"
                // gives red.
                if (!color.isNullOrBlank()) {
                    runCatching { binding.root.setBackgroundColor(Color.parseColor(color)) }
                }
                post?.run {
                    // When commentCount is 0, commentNumber's text is left untouched.
                    if(commentCount != 0){
                        binding.commentNumber.text = "评论 $commentCount"
                    }
                    // Both jobs run in the owner's lifecycleScope, so they end when that lifecycle
                    // is destroyed. They are stored on the holder so that a rebind or
                    // releaseHolders can cancel them sooner.
                    val commentsJob = lifecycleOwner.lifecycleScope.launch {
                        fetchComments(commentViewModel, holder)
                    }
                    holder.commentsJob = commentsJob
                    val postJob = lifecycleOwner.lifecycleScope.launch {
                        fetchPostDetails(post, holder)
                    }
                    holder.postJob = postJob

                    // Sets click handlers and fixed layout values on the collage each time the
                    // page is bound.
                    binding.commentCollege.onPostClick = PostClickListener(post)
                    binding.commentCollege.onUserTagClick = UserTagClickListener(holder)
                    binding.commentCollege.layoutEngineType = CollageView.LayoutEngine.CLASSIC
                    binding.commentCollege.itemAnimationEnabled = false
                    binding.commentCollege.textFontScaleDashGrid = 0.6f
                    binding.commentCollege.textFontScaleOther = 0.53f
                    binding.commentCollege.textGridLineHeightDp = 22f
                }
            }
        }
    }

    /**
     * Only picture holders are reset: the loading layout is hidden and its progress animation
     * cleared, so a reused holder does not start with the old loading state.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PicPagerViewHolder) {
            val loadingLayout = holder.binding.loadingLayout
            loadingLayout.visibility = View.GONE
            holder.binding.loadingProgress.clearAnimation() // 停止动画
        }
    }

    /* ======================== 音频 VH ======================== */
    class AudioPagerViewHolder(
        binding: FeedDetailItemAudioBinding,
        model: PostModel,
        owner: LifecycleOwner,
        view: LottieAnimationView,
        listener: FeedActionListener,
    ) : BaseContentPagerViewHolder<FeedDetailItemAudioBinding>(binding, model, owner, view, listener) {
        /**
         * One controller is made per holder, tied to the owner. releaseHolders releases only the
         * player of the holder held in currentAudioHolder.
         */
        val audioController = AudioController(owner)

        /**
         * Falls back to an empty PostModel when no post is set.
         */
        override fun createContentItem(): ContentItem = ContentItem.Audio(postModel ?: PostModel())

        /* 触摸点（相对根布局）是否落在音频控件范围内 */
        override fun isTouchOnControl(x: Float, y: Float): Boolean {
            // x and y are relative to the root, so the root's screen origin is added before
            // comparing with the control's screen bounds, edges included. Example: with the root
            // at (0,100) and the control at (20,300) sized 50×40, a touch at (30,210) becomes
            // (30,310), which lies inside 20–70 by 300–340, so the result is true.
            val viewLocation = IntArray(2)
            binding.audioControl.getLocationOnScreen(viewLocation)
            val left = viewLocation[0]
            val top = viewLocation[1]
            val right = binding.audioControl.width + left
            val bottom = binding.audioControl.height + top
            val rootLocation = IntArray(2)
            binding.root.getLocationOnScreen(rootLocation)
            val screenX = rootLocation[0] + x
            val screenY = rootLocation[1] + y
            return screenX >= left && screenX <= right && screenY >= top && screenY <= bottom
        }

        /* 触摸点（相对根布局）是否落在内容区域内 */
        override fun isTouchOnContent(x: Float, y: Float): Boolean {
            // Same screen-coordinate test as isTouchOnControl, against the audio content view.
            val viewLocation = IntArray(2)
            binding.audioContent.getLocationOnScreen(viewLocation)
            val left = viewLocation[0]
            val top = viewLocation[1]
            val right = binding.audioContent.width + left
            val bottom = binding.audioContent.height + top
            val rootLocation = IntArray(2)
            binding.root.getLocationOnScreen(rootLocation)
            val screenX = rootLocation[0] + x
            val screenY = rootLocation[1] + y
            return screenX >= left && screenX <= right && screenY >= top && screenY <= bottom
        }

        /**
         * The double-tap listener comes from the base holder and is set again on every bind.
         */
        override fun bindContent(model: PostModel) {
            audioController.bind(binding, ContentPayload(model))
            binding.audioContent.onDoubleTap = doubleTapListener
        }
    }

    /* ======================== 评论 VH ======================== */
    class CommentPagerViewHolder(val binding: FeedDetailItemCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindViewHolder and cancelled there on rebind and in releaseHolders.
         */
        var postJob: Job? = null
        var commentsJob: Job? = null
        var comments: List<FeedDetailCommentData> = emptyList()
    }

    /* ======================== 图片 VH ======================== */
    class PicPagerViewHolder(
        binding: FeedDetailItemPicBinding,
        model: PostModel,
        owner: LifecycleOwner,
        view: LottieAnimationView,
        listener: FeedActionListener,
    ) : BaseContentPagerViewHolder<FeedDetailItemPicBinding>(binding, model, owner, view, listener) {

        override fun createContentItem(): ContentItem = ContentItem.Picture(postModel ?: PostModel())

        override fun bindContent(model: PostModel) {
            PicContentBinder.bind(binding, ContentPayload(model))
        }
    }

    /* ======================== 文字 VH ======================== */
    class TextPagerViewHolder(
        binding: FeedDetailItemTextpageBinding,
        model: PostModel,
        owner: LifecycleOwner,
        view: LottieAnimationView,
        listener: FeedActionListener,
    ) : BaseContentPagerViewHolder<FeedDetailItemTextpageBinding>(binding, model, owner, view, listener) {
        /**
         * Holds whatever TextContentBinder.bind returned on the last bind, cast to FrameLayout?.
         */
        var contentView: FrameLayout? = null

        override fun createContentItem(): ContentItem = ContentItem.Text(postModel ?: PostModel())

        /* 触摸点（相对根布局）是否落在内容区域内 */
        override fun isTouchOnContent(x: Float, y: Float): Boolean {
            // Same screen-coordinate test, against the text content view. This holder does not
            // override the control test.
            val viewLocation = IntArray(2)
            binding.textContent.getLocationOnScreen(viewLocation)
            val left = viewLocation[0]
            val top = viewLocation[1]
            val right = binding.textContent.width + left
            val bottom = binding.textContent.height + top
            val rootLocation = IntArray(2)
            binding.root.getLocationOnScreen(rootLocation)
            val screenX = rootLocation[0] + x
            val screenY = rootLocation[1] + y
            return screenX >= left && screenX <= right && screenY >= top && screenY <= bottom
        }

        override fun bindContent(model: PostModel) {
            contentView = TextContentBinder.bind(binding, ContentPayload(model)) as FrameLayout?
            binding.textContent.onDoubleTap = doubleTapListener
        }
    }

    /**
     * The picture and audio codes equal the mediaType values 2 and 4 that getItemViewType checks.
     * The comment page uses 3, and text uses 1. The four values must stay distinct.
     */
    companion object {
        private const val VIEW_TYPE_TEXT  = 1
        private const val VIEW_TYPE_PIC   = 2
        private const val VIEW_TYPE_AUDIO = 4
        private const val VIEW_TYPE_COMMENT = 3
    }
}
