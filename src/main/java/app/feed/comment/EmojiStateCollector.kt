/*
 * Stores each emitted value in feedStates as a list of EmojiModel; a value that is not a List
 * throws ClassCastException.
 */
package app.feed.comment

import com.soltarex.common.config.EmojiModel
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import kotlinx.coroutines.flow.FlowCollector

class EmojiStateCollector(
    private val viewModel: FeedDetailStateViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.feedStates.value = value as List<EmojiModel>
    }
}
