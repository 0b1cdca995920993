/*
 * Builds the view holder for one chat message row and picks between an image holder and a
 * pet-loading holder based on which constructor created the binder. The constructor taking a
 * ChatViewBase sets kind 0, which yields a ChatImageViewHolder. The constructor taking a ChatView
 * sets kind 1, and its holder receives the stored listener cast back to ChatView.
 */
package app.chat.listener;

import android.view.View;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatImageViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatPetLoadingViewHolder;

import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;
import app.chat2.ChatViewBase;
import app.chat2.ChatView;

public final class ChatImageOrPetLoadingFactory extends ChatMessageItemBinder {
    public final int kind;
    public final ChatViewBase listener;

    public ChatImageOrPetLoadingFactory(ChatItemBinderConfig chatItemBinderConfig, ChatViewBase baseChatView) {
        super(chatItemBinderConfig, baseChatView);
        this.kind = 0;
        this.listener = baseChatView;
    }

    @Override
    public final ChatAssembleViewHolder createViewHolder(View view) {
        switch (this.kind) {
            case 0:
                return new ChatImageViewHolder(view);
            default:
                // Only the ChatView constructor sets a non-zero kind, and it stores that same
                // ChatView as the listener, so this cast always sees a ChatView or null.
                return new ChatPetLoadingViewHolder(view, (ChatView) this.listener);
        }
    }

    public ChatImageOrPetLoadingFactory(ChatItemBinderConfig chatItemBinderConfig, ChatView chatView) {
        super(chatItemBinderConfig, chatView);
        this.kind = 1;
        this.listener = chatView;
    }
}
