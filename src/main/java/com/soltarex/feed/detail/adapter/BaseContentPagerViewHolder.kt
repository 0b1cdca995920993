/*
 * Base view holder for content pages: binds a post, renders it through the subclass and gives the
 * root view touch and long-press listeners that receive this holder and the post. It can also play
 * a Lottie like animation centred on a touch point and send a like request plus a tracking event.
 * The post field is set only by bindPost and read by triggerLike, so a holder that has never been
 * bound with a non-null post gets only haptic feedback from triggerLike.
 */
package com.soltarex.feed.detail.adapter

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.entitys.PostModel
import com.soltarex.feed.widget.ContentItem
import com.soltarex.utils.view.ToastHelper
import dd.FeedActionListener
import ed.ContentLongClickListener
import ed.ContentTouchListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import md.LikeContext
import ok.TrackModel
import ok.TrackerManager
import p8.PressTask
import pc.CampusConfigHolder
import red.data.platform.tracker_lite.TrackLite.TrackType
import unnamed.DimensionUtil

/**
 * 内容页 ViewHolder 抽象基类。
 * 封装触摸与长按监听、点赞动画、点赞触发等通用逻辑。
 */
abstract class BaseContentPagerViewHolder<B : ViewBinding>(
    val binding: B,
    initialPost: PostModel?,
    val lifecycleOwner: LifecycleOwner,
    val lottieView: LottieAnimationView,
    val feedActionListener: FeedActionListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced only by a non-null argument to bindPost; triggerLike reads it and changes its
     * likeCount.
     */
    var post: PostModel? = initialPost
    val pressTask = PressTask(this, 4)

    var pointX = 0f
    var pointY = 0f

    var touchDownX = 0f
    var touchDownY = 0f
    var isMoved = false

    var lastTapTime = 0L
    var hasTapped = false

    /**
     * A null post is ignored, so the previous post, views and listeners stay in place. Otherwise
     * both listeners are replaced so that they hold the new post.
     */
    fun bindPost(post: PostModel?) {
        if (post == null) return
        this.post = post
        renderPost(post)

        binding.root.setOnTouchListener(ContentTouchListener(this, post))
        binding.root.setOnLongClickListener(ContentLongClickListener(this, post))
    }

    abstract fun contentItem(): ContentItem

    /**
     * 绑定 post 到视图。
     */
    abstract fun renderPost(post: PostModel)

    /**
     * 处理触摸按下。
     * @return true 表示事件已被消费
     */
    open fun onTouchDown(x: Float, y: Float): Boolean {
        // Returning false by default leaves the event unconsumed.
        return false
    }

    /**
     * 处理触摸松开。
     * @return true 表示事件已被消费
     */
    open fun onTouchUp(x: Float, y: Float): Boolean {
        return false
    }

    fun playLikeAnimation(x: Float, y: Float) {
        val size = DimensionUtil.dimen(1, 300).toInt()
        val params = lottieView.layoutParams as ConstraintLayout.LayoutParams
        // The animation view is made square, so the centring below subtracts the same half-size on
        // both axes.
        params.width = size
        params.height = size

        // 计算 LottieAnimationView 相对于其父容器的偏移
        // 因为 binding.root 和 lottieView 可能在不同的父容器中
        val rootLocation = IntArray(2)
        binding.root.getLocationOnScreen(rootLocation)
        val parentLocation = IntArray(2)
        (lottieView.parent as? View)?.getLocationOnScreen(parentLocation)
        // If the parent is not a View, parentLocation stays (0, 0), so the offset becomes the
        // root's screen position. Example: root at screen y 200 and parent at y 50 give an offset
        // of 150.
        val rootOffsetX = rootLocation[0] - parentLocation[0]
        val rootOffsetY = rootLocation[1] - parentLocation[1]

        // The point is centred within the square. With x 100, offset 0 and size 300, leftMargin is
        // 100 - 150 = -50.
        params.leftMargin = (x + rootOffsetX - size / 2).toInt()
        params.topMargin = (y + rootOffsetY - size / 2).toInt()
        lottieView.layoutParams = params
        lottieView.setAnimation("anim/feed_detail_double_click_like.json")
        lottieView.playAnimation()
    }

    fun triggerLike() {
        // This runs before the null check, so feedback happens even when there is no post or it is
        // already liked.
        binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val post = post ?: return

        // Only an unliked post sends a request. For any other count, nothing happens after the
        // feedback.
        if (post.likeCount == 0) {
            ToastHelper.show(binding.root.context, "谢谢你的赞")

            // The count is set at once, without waiting for the request, and goes back to 0 if
            // the request fails.
            post.likeCount = 1
            // The request is cancelled with the owner's lifecycle.
            lifecycleOwner.lifecycleScope.launch {
                // A null postId is sent as 0, and a missing emoji is sent as an empty name.
                LikeContext().likePost(
                    post.postId?.toLong() ?: 0L,
                    CampusConfigHolder.campusConfig?.emoji?.firstOrNull()?.name ?: "",
                    1,
                )
                    .catch { post.likeCount = 0 }
                    .collect { }
            }
            // Tracking is sent right after the request starts, without waiting for its result.
            TrackerManager.get().track(
                TrackModel.TrackEvent().apply {
                    pointId = 99571
                    page = "immersive_flow"
                    action = "feed_like"
                    type = TrackType.CLICK
                    setParam(post.mediaType, "content_genre")
                    putParam("note_id", post.postId ?: "")
                    // The source, session and first-flag parameters are added only when a listener
                    // was given.
                    feedActionListener?.let {
                        setParam(it.pageSource(), "content_page_source")
                        putParam("content_session_id", it.sessionId())
                        putParam("content_is_first", it.isFirst(post.postId).toString())
                    }
                }
            )
        }
    }

    companion object {
        const val INITIAL = 0
    }
}
