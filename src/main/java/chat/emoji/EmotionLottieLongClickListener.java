/*
 * Long-press handler for an animated emoji cell: it tells the lottie adapter's listener to show
 * its panel and returns true, which marks the long press as handled so Android does not also
 * deliver a click for it. The adapter's listener must be non-null when the press happens.
 */
package chat.emoji;

import android.view.View;
import android.widget.LinearLayout;

import com.soltarex.chat.input.emojipanel.EmotionLottieAdapter;
import com.soltarex.chat.input.emojipanel.EmotionPanelListener;
import com.soltarex.entitys.chat.Emoji;

public final class EmotionLottieLongClickListener implements View.OnLongClickListener {
    public final EmotionLottieAdapter adapter;
    public final EmotionLottieAdapter.EmotionLottieViewHolder holder;

    public EmotionLottieLongClickListener(EmotionLottieAdapter emotionLottieAdapter, EmotionLottieAdapter.EmotionLottieViewHolder emotionLottieViewHolder, Emoji emoji, int position) {
        this.adapter = emotionLottieAdapter;
        this.holder = emotionLottieViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        EmotionPanelListener emotionPanelListener = this.adapter.listener;
        LinearLayout linearLayout = this.holder.lottieRoot;
        emotionPanelListener.showPanel();
        return true;
    }
}
