/*
 * Creates the view holder for a chat row: kind 0 gives a profile-card holder and any other kind
 * gives a text holder, both with the same ChatView as their listener. Kind and view are fixed at
 * construction, so one instance always creates the same holder type.
 */
package app.chat.listener;

import android.view.View;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatProfileCardViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatTextViewHolder;

import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;
import app.chat2.ChatView;

public final class ChatProfileOrTextFactory extends ChatMessageItemBinder {
    public final int kind;
    public final ChatView listener;

    public ChatProfileOrTextFactory(ChatItemBinderConfig chatItemBinderConfig, ChatView chatView, int i)
    {
        super(chatItemBinderConfig, chatView);
        this.kind = i;
        this.listener = chatView;
    }

    @Override
    public final ChatAssembleViewHolder createViewHolder(View view) {
        int i = this.kind;
        ChatView chatView = this.listener;
        // Any value other than 0, negatives included, falls through to the text holder.
        switch (i) {
            case 0:
                return new ChatProfileCardViewHolder(view, chatView);
            default:
                return new ChatTextViewHolder(view, chatView);
        }
    }
}
