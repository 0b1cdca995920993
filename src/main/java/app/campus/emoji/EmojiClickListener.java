/*
 * Click listener fixed to one quick-emoji item: each click wraps the stored emoji and its position
 * in a CommentEmojiAdapter.EmojiClickBean and hands it to the adapter's onEmojiClick function, so
 * that handler learns which item was tapped.
 */
package app.campus.emoji;

import android.view.View;

import com.soltarex.entitys.chat.Emoji;
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter;
import com.soltarex.feed.messageboard.adapter.QuickEmojiAdapter;

public final class EmojiClickListener implements View.OnClickListener {
    public final QuickEmojiAdapter adapter;
    public final Emoji emoji;
    public final int position;

    public EmojiClickListener(QuickEmojiAdapter quickEmojiAdapter, Emoji emoji, int position) {
        this.adapter = quickEmojiAdapter;
        this.emoji = emoji;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.getOnEmojiClick().invoke(new CommentEmojiAdapter.EmojiClickBean(this.emoji, this.position));
    }
}
