package app.feed.comment

import app.feed.EmojiStateFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel

/**
 * A failed collection clears the states to an empty list rather than keeping earlier ones.
 */
class EmojiStateLoader(private val viewModel: FeedDetailStateViewModel) {
    suspend operator fun invoke() {
        try {
            EmojiStateFlow().collect(EmojiStateCollector(viewModel))
        } catch (e: Exception) {
            viewModel.feedStates.value = emptyList()
            e.printStackTrace()
        }
    }
}
