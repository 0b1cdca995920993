/*
 * Suspends while collecting the view model's target flow, passing each card list to
 * CardListEmitter.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

suspend fun MessageBoardActivity.CardListCollector() {
    getMessageBoardViewModel().target.collect(CardListEmitter(this@CardListCollector))
}
