package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

internal suspend fun MessageBoardActivity.EmojiListCollector() {
    getMessageBoardViewModel().list.collect { emojis ->
        val adapter = this@EmojiListCollector.quickEmojiAdapter
        val items = adapter.emojis
        items.clear()
        items.addAll(emojis)
        adapter.notifyDataSetChanged()
        // pendingDrafts is rebuilt on each emission, so truncation only matches emojis from the
        // latest list.
        pendingDrafts.clear()
        emojis.forEach { emoji ->
            this@EmojiListCollector.pendingDrafts[emoji.content] =
                "drawable://" + emoji.emojiUri
        }
    }
}
