package app.messageboard.coroutine

import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel

internal suspend fun MessageBoardViewModel.getFeedDetailStateEmojiCoroutine() {
    // On failure the list is emptied, even after items were emitted.
    try {
        repository.getFeedDetailEmoji().collect {
            listState.value = it
        }
    } catch (it: Exception) {
        listState.value = emptyList()
        it.printStackTrace()
    }
}
