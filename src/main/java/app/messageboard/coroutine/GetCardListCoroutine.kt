package app.messageboard.coroutine

import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel
import kotlinx.coroutines.flow.catch

internal suspend fun MessageBoardViewModel.getCardListCoroutine(keyword: String) {
    // A flow failure sets targetState to null, replacing any earlier value.
    repository.getCardList(keyword).catch {
        targetState.value = null
    }.collect {
        targetState.value = it
    }
}
