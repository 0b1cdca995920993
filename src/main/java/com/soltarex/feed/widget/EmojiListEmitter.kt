package com.soltarex.feed.widget

import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class EmojiListEmitter(private val component: FeedDetailComponent) : FlowCollector<List<XhsEmojiModel>> {
    override suspend fun emit(emojiList: List<XhsEmojiModel>) {
        val adapter = component.stateEmojiAdapter
        adapter.emojiList = emojiList
        // The whole adapter is refreshed for each new list.
        adapter.notifyDataSetChanged()

        val handler = component.emojiAnimator
        AppLogger.debug("FeedDetailStatementHandler", "setEmojiList called with ${emojiList.size} items")
        handler.emojiList = emojiList
        handler.isEmojiListPending = false
        // 已有数据时使用新的表情列表重新绑定
        if (handler.statementList.isNotEmpty()) {
            AppLogger.debug("FeedDetailStatementHandler", "Rebinding with updated emoji list, preserving total: ${handler.total}")
            // Posted to the root, so the rebind runs after the current pass.
            handler.binding.root.post { handler.rebind() }
        }

        AppLogger.debug("FeedDetailComponent", "Emoji list updated with ${emojiList.size} items")
    }
}
