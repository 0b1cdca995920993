/*
 * One click listener shared by two row types, where kind decides how the untyped target and
 * payload are cast. Kind 0 treats them as a send-status holder and its message, and passes that
 * message to the holder's listener. Any other kind treats them as a Lottie emoji adapter and an
 * Emoji, and reports the emoji together with the stored position.
 */
package app.chat.listener;

import android.view.View;

import com.soltarex.chat.conversation.adapter.binder.ChatSendStatusViewHolder;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.input.emojipanel.EmotionAdapter;
import com.soltarex.chat.input.emojipanel.EmotionLottieAdapter;
import com.soltarex.entitys.chat.Emoji;

public final class EmojiOrSendStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;

    /**
     * The argument order differs from the field order: position comes first, then target, kind and
     * payload, and a mismatched pair throws ClassCastException on click.
     */
    public EmojiOrSendStatusClickListener(int position, Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChatSendStatusViewHolder chatSendStatusViewHolder = (ChatSendStatusViewHolder) this.target;
                MsgUIData msgUIData = (MsgUIData) this.payload;
                chatSendStatusViewHolder.listener.onMsgUIDataUpdated(msgUIData);
                return;
            default:
                EmotionLottieAdapter emotionLottieAdapter = (EmotionLottieAdapter) this.target;
                Emoji emoji = (Emoji) this.payload;
                emotionLottieAdapter.listener.onEmotionSelected(new EmotionAdapter.EmojiClickBean(emoji, this.position));
                return;
        }
    }
}
