/*
 * Suspends while collecting the view model's feed-state flow, forwarding each emitted emoji list
 * to an EmojiListEmitter.
 */
package com.soltarex.feed.widget

class FeedDetailEmojiCollector(private val component: FeedDetailComponent) {
    suspend fun collect() {
        component.stateViewModel.feedStatesFlow.collect(EmojiListEmitter(component))
    }
}
