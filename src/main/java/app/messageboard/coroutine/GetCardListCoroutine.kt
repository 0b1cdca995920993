/*
 * Streams the GetCardListCoroutine result into _targetState.
 */
package app.messageboard.coroutine

import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import app.repository2.GetCardListCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend fun MessageBoardViewModel.getCardListCoroutine(keyword: String) {
    flow { GetCardListCoroutine(repository, keyword).run(this) }.catch {
        // Any upstream error clears the state to null, so stale cards are not kept.
        _targetState.value = null
    }.collect {
        _targetState.value = it
    }
}
