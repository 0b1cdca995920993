package app.messageboard.coroutine

import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import com.soltarex.feed.model.CheckCanCommentModel
import kotlinx.coroutines.flow.catch

internal suspend fun MessageBoardViewModel.checkCanCommentCoroutine(keyword: String) {
    // Errors and null results both become a default model, so state is never null.
    repository.checkCanComment(keyword).catch {
        canCommentState.value = CheckCanCommentModel()
    }.collect {
        canCommentState.value = it ?: CheckCanCommentModel()
    }
}
