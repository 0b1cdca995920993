/*
 * Handles a tap on an emoji reaction for a feed item. The tap may first be gated by verification
 * and is dropped by a 200 ms guard if it repeats the same emoji. An accepted tap scrolls the emoji
 * animator to the statements and to the chosen emoji, and posts the reaction through a
 * StatementPoster coroutine. It then vibrates and sends a click tracking event. The component's
 * lastUpdateTime and pendingTags hold the shared guard state, and both are written on each
 * accepted tap.
 */
package com.soltarex.feed.widget

import androidx.lifecycle.viewModelScope
import com.soltarex.common.config.EmojiModel
import com.lorvodex.utils.XYUtilsCenter
import app.gson2.TypeAdapterCache
import app.dispatch.ProviderFactory
import app.ui.anim.VibrateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.preview.DeferredAction
import app.feed.comment.StatementPoster
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Implements the suspend function type that launch takes, so an instance can be passed directly as
 * a launch block; invoke ignores the given scope.
 */
class EmojiReactionLambda(
    private val component: FeedDetailComponent,
    val emoji: EmojiModel,
    private val emojiGroupIndex: Int,
    private val emojiIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a coroutine by the emoji row's click (EmojiSelectedHandler). */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Verification is consulted only when the typeCache flag is true; when the flag is false,
        // the tap goes ahead unchecked.
        if (TypeAdapterCache.typeCache.value as Boolean && !FeedDetailComponent.checkVerification(
                component,
                component.currentPostId,
                "like"
            )
        ) return
        val itemId = component.feedId.toLong()
        val now = System.currentTimeMillis()
        // A tap is dropped only if it comes within 200 ms of the last accepted tap and repeats the
        // same feed id and emoji name. For example, the same emoji 150 ms later is dropped, while
        // a different emoji 150 ms later goes ahead.
        if (now - component.lastUpdateTime < 200 && component.pendingTags?.let { it.first.toLong() == itemId && it.second == emoji.name } == true) return
        component.lastUpdateTime = now
        val animator = component.emojiAnimator
        val viewModel = component.stateViewModel
        val feedId = component.feedId
        val sourceType = component.version
        animator.shouldAnimate = true
        animator.scrollToStatements()
        animator.scrollToEmoji(
            emoji,
            emojiGroupIndex,
            emojiIndex,
            DeferredAction(
                4,
                animator,
                ProviderFactory(17),
                emoji
            ) as () -> Unit
        )
        // The post runs as its own coroutine in the view model's scope, so its lifetime follows
        // the view model rather than the caller's scope.
        viewModel.viewModelScope.launch(
            block = StatementPoster(
                viewModel,
                feedId.toLong(),
                emoji.name,
                sourceType
            )
        )
        VibrateUtils.vibrate(XYUtilsCenter.getApplication(), 50L, 4)
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 89646
            event.pageName = null
            event.elementName = "feed_reaction_button"
            event.action = action
            event.params = params
            tracker.track(event)
        }
        // Recorded last so the guard above compares the next tap against this one.
        component.pendingTags = Pair(itemId, emoji.name)
    }

}
