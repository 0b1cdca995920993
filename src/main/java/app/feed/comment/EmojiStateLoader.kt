/*
 * Collects a flow whose builder calls EmojiStateFlow and sends any emitted values to
 * EmojiStateCollector.
 */
package app.feed.comment

import app.feed.EmojiStateFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class EmojiStateLoader(private val viewModel: FeedDetailStateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            flow<List<Any>> { EmojiStateFlow() }.collect(EmojiStateCollector(viewModel))
        } catch (e: Exception) {
            // Any exception, from EmojiStateFlow or from the collector's cast, leaves feedStates
            // as an empty list instead of an old one.
            viewModel.feedStates.value = emptyList()
            e.printStackTrace()
        }
    }
}
