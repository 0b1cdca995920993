package com.soltarex.feed.list.itembinder

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import app.campus.CampusConfigUtils
import com.soltarex.common.config.EmojiModel
import com.soltarex.entitys.PostModel
import com.soltarex.feed.model.FeedItem
import com.lorvodex.utils.XYUtilsCenter
import app.upload.SdkHelper
import app.ui.anim.VibrateUtils
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.gson2.TypeAdapterCache
import app.feed.statement.StatementApiCall
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Handles one like tap on a feed card: an optional permission check, then the optimistic UI, the
 * request and tracking.
 */
class EmojiLikeClickCoroutine(
    private val binder: FeedItemViewBinder,
    private val holder: FeedItemViewBinder.FeedCardViewHolder,
    private val item: FeedItem,
    private val model: PostModel
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a coroutine by the card's like area (FeedDetailAction case 2). */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // In manage mode the post's school must be checked before liking
        if (TypeAdapterCache.isManageMode.value) {
            val schoolId = item.post.schoolId
            val hasPermission =
                binder.checkLikePermission(holder.itemView.context, schoolId)
            if (!hasPermission) {
                return
            }
        }
        // The first configured emoji is the default reaction. With no config or an empty list, the
        // tap is logged and nothing in the UI changes.
        val emojiModel: EmojiModel = CampusConfigUtils.campusConfig?.emoji.orEmpty().firstOrNull()
            ?: run {
                AppLogger.error("FeedItemViewBinder", "Default emoji not found")
                return
            }

        // Optimistic count shown before the request is sent. For example, 12 is shown as 13.
        // model.likeCount itself is not changed here.
        val likeCount = model.likeCount.inc()
        FeedItemViewBinder.bindLikeState(holder, emojiModel.name, likeCount)

        SdkHelper.setGone(holder.binding.ivAddEmoji)

        VibrateUtils.vibrate(XYUtilsCenter.getApplication(), 50L, 4)

        val onLikeAnimEnd: () -> Unit = { SdkHelper.setGone(holder.binding.lavStatementAnim) }
        val lottieView = holder.binding.lavStatementAnim
        SdkHelper.setVisible(lottieView)
        lottieView.playAnimation()
        // The listener runs onLikeAnimEnd, which hides the animation view again.
        val stateChange = LottieCompletionListener(lottieView, onLikeAnimEnd)
        lottieView.addAnimatorListener(stateChange)

        val postId = model.postId
        val cEmoji = emojiModel.name
        val callbackWithEmoji: () -> Unit = {
            binder.onReactionPosted(holder, model, item, emojiModel)
        }
        // Launched without waiting, so execute returns at once. The request is cancelled if the
        // lifecycle owner is destroyed.
        binder.lifecycleOwner.lifecycleScope.launch {
            binder.postStatementApi(postId, cEmoji, true, callbackWithEmoji)
        }

        val feedConfig = binder.feedConfig
        // With a feedConfig present, no tracking event is sent.
        if (feedConfig != null) {
            feedConfig.onDismiss()
        } else {
            val tracker = TrackerFactory.getTracker()
            val map = HashMap<String, Any>()
            val action = TrackLite.TrackAction.CLICK
            synchronized(tracker) {
                val event = TrackEvent()
                event.source = TrackEvent.TrackSource.NATIVE
                event.pointId = 89659
                event.pageName = null
                event.elementName = "feed_reaction"
                event.action = action
                event.params = map
                tracker.track(event)
            }
        }
    }
}

/**
 * Sends the card's reaction (add, or cancel when add is false) through the statement API
 * (StatementApiCall; 1 adds, 2 cancels); onPosted runs only when the server took it.
 */
suspend fun FeedItemViewBinder.postStatementApi(postId: String, emoji: String, add: Boolean, onPosted: () -> Unit) {
    StatementApiCall(this, postId, emoji, if (add) 1 else 2) { success -> if (success) onPosted() }.invokeSuspend()
}

/**
 * A posted reaction is kept on the item: its post gets the emoji and one more like, as the cancel
 * (FeedActionCallback) takes them off again; the holder already shows them.
 */
fun FeedItemViewBinder.onReactionPosted(holder: FeedItemViewBinder.FeedCardViewHolder, model: PostModel, item: FeedItem, emojiModel: EmojiModel) {
    item.post = model.copy(likeCount = model.likeCount + 1, emojiKey = emojiModel.name)
}
