/*
 * Loads emojis through FeedDetailEmojiCoroutine into _listState.
 */
package app.messageboard.coroutine

import app.repository2.FeedDetailEmojiCoroutine
import com.soltarex.entitys.chat.Emoji
import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import kotlinx.coroutines.flow.flow

internal suspend fun MessageBoardViewModel.getFeedDetailStateEmojiCoroutine() {
    // The try wraps collect too, so exceptions from either the producer or the collector reset the
    // list to empty.
    try {
        flow { FeedDetailEmojiCoroutine().run(this) }.collect {
            // Elements that are not Emoji instances are silently dropped.
            _listState.value = it.filterIsInstance<Emoji>()
        }
    } catch (it: Exception) {
        _listState.value = emptyList()
        it.printStackTrace()
    }
}
