/*
 * On a long press of an emoji cell, asks the emotion adapter's listener to show its panel, then
 * returns true so Android treats the long press as handled and does not also deliver a click.
 */
package chat.emoji;

import android.view.View;
import android.widget.FrameLayout;

import com.soltarex.chat.input.emojipanel.EmotionAdapter;
import com.soltarex.chat.input.emojipanel.EmotionPanelListener;
import com.soltarex.entitys.chat.Emoji;

public final class EmotionLongClickListener implements View.OnLongClickListener {
    public final EmotionAdapter adapter;
    public final EmotionAdapter.EmotionViewHolder holder;

    public EmotionLongClickListener(EmotionAdapter emotionAdapter, EmotionAdapter.EmotionViewHolder emotionViewHolder, Emoji emoji, int position) {
        this.adapter = emotionAdapter;
        this.holder = emotionViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        EmotionPanelListener emotionPanelListener = this.adapter.listener;
        FrameLayout frameLayout = this.holder.emojiRoot;
        emotionPanelListener.showPanel();
        return true;
    }
}
