/*
 * Runs CheckCanCommentCoroutine as a flow and writes its result into _canCommentState, so the
 * state is always replaced, even on failure.
 */
package app.messageboard.coroutine

import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import com.soltarex.feed.model.CheckCanCommentModel
import app.repository2.CheckCanCommentCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend fun MessageBoardViewModel.checkCanCommentCoroutine(keyword: String) {
    flow { CheckCanCommentCoroutine(repository, keyword).run(this) }.catch {
        // An upstream error resets the state to a default CheckCanCommentModel.
        _canCommentState.value = CheckCanCommentModel()
    }.collect {
        // A null emission also becomes the default model, so this path never stores null.
        _canCommentState.value = it ?: CheckCanCommentModel()
    }
}
