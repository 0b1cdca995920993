/*
 * Checks verification for the current post, then shows the comment board, focuses its input and
 * records one click event for the input. The class is itself a suspend function over a
 * CoroutineScope: invoke ignores the scope and runs show.
 */
package com.soltarex.feed.widget

import android.view.View
import kotlinx.coroutines.CoroutineScope
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import java.util.HashMap

/**
 * 评论输入展示协调器：鉴权 → 显示评论板 → 聚焦输入框 → 评论输入埋点。
 */
class CommentInputShower(
    private val component: FeedDetailComponent,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a coroutine by the send-comment text's click (app.dispatch.ActionClickListener case 10). */
    override suspend fun invoke(scope: CoroutineScope) = show()

    suspend fun show() {
        // A failed check returns before any view changes, so nothing is shown and no click event
        // is recorded.
        if (!FeedDetailComponent.checkVerification(component, component.currentPostId, "comment")) return
        component.commentBoardLayout!!.visibility = View.VISIBLE
        component.showCommentBoard()
        val input = component.binding.commentBoard.commentInput
        // 提示为空时设置默认提示
        if (input.hint.isNullOrEmpty()) {
            input.hint = "说点什么…"
        }
        input.requestFocus()

        // The keyboard request is posted to the root view's queue, so it runs after this method
        // has made the board visible and focused the input.
        component.binding.rootView.post { component.showKeyboard(input) }

        // 评论输入点击埋点
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, String>()
        val action = TrackLite.TrackAction.CLICK
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 89645
            event.pageName = null
            event.elementName = "feed_comment_input"
            event.action = action
            event.params = params
            tracker.track(event)
        }
    }
}
