/*
 * Handles a click for one of two adapters chosen by the type code. 0 sends the item and position
 * as a Pair to RecommendAdapter's onRemoveClick, and any other value wraps them in an
 * EmojiClickBean for CommentEmojiAdapter's clickHandler.
 */
package app.chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.chat.datacenter.network.ChatRecommendItemBean;
import com.soltarex.chat.messagepage.view.RecommendAdapter;
import com.soltarex.entitys.chat.Emoji;
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter;

public final class EmojiClickListener implements View.OnClickListener {

    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * Fixed when the listener is created, so the callbacks get the bound position rather than one
     * read at click time.
     */
    public final int position;

    //第一种 RecommendAdapter
    //第二种 CommentEmojiAdapter
    public EmojiClickListener(RecyclerView.Adapter adapter, Object item, int position , int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        switch (type) {
            case 0:
                RecommendAdapter recommendAdapter = (RecommendAdapter) adapter;
                ChatRecommendItemBean item1 = (ChatRecommendItemBean) item;
                recommendAdapter.onRemoveClick.invoke(new kotlin.Pair<>(item1, position));
                break;

            default:
                CommentEmojiAdapter commentEmojiAdapter = (CommentEmojiAdapter) adapter;
                // The stored item must be an Emoji here, or the cast throws ClassCastException.
                Emoji item2 = (Emoji) item;
                commentEmojiAdapter.clickHandler.onEmojiSelected(new CommentEmojiAdapter.EmojiClickBean(item2, position));
                break;
        }
    }
}
