/*
 * Pushes each emitted emoji list into the component's emoji adapter and refreshes it in full, then
 * hands the same list to the emoji animator and clears its pending-animation flag. If the adapter
 * is null, nothing is updated, including the animator.
 */
package com.soltarex.feed.widget

import com.soltarex.common.config.EmojiModel
import com.soltarex.feed.model.FeedDetailStateResponse
import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class EmojiListEmitter(private val component: FeedDetailComponent) : FlowCollector<List<EmojiModel>> {
    override suspend fun emit(emojiList: List<EmojiModel>) {
        val adapter = component.stateEmojiAdapter ?: return
        adapter.emojiList = emojiList
        adapter.notifyDataSetChanged()

        val handler = component.emojiAnimator ?: return
        AppLogger.debug("FeedDetailStatementHandler", "setEmojiList called with ${emojiList.size} items")
        handler.emojiList = emojiList
        handler.pendingAnimation = false
        // 已有数据时使用新的表情列表重新绑定
        if (handler.statements.isNotEmpty()) {
            AppLogger.debug("FeedDetailStatementHandler", "Rebinding with updated emoji list, preserving total: ${handler.totalStatementCount}")
            // Rebinds the animator's current statements so they show the new emojis, keeping the
            // same total count; posting runs the rebind later on the root view's message queue.
            handler.binding.rootView.post { handler.bindState(FeedDetailStateResponse(handler.statements, handler.totalStatementCount)) }
        }

        AppLogger.debug("FeedDetailComponent", "Emoji list updated with ${emojiList.size} items")
    }
}
