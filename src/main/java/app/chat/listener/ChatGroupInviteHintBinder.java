package app.chat.listener;

import android.view.View;

import app.chat2.ChatViewBase;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatHintViewHolder;

public final class ChatGroupInviteHintBinder extends ChatMessageItemBinder {

    public final ChatViewBase payload;
    public final int viewType;

    /**
     * The ChatPayload form yields the hint row (viewType 1).
     */
    public ChatGroupInviteHintBinder(ChatItemBinderConfig config, ChatViewBase payload) {
        super(config, payload);
        viewType = 1;
        this.payload = payload;
    }

    /**
     * The ChatView form yields the group invite card (viewType 0). A ChatView argument typed as
     * ChatPayload selects the other constructor instead.
     */
    public ChatGroupInviteHintBinder(ChatItemBinderConfig config, ChatView payload) {
        super(config, payload);
        viewType = 0;
        this.payload = payload;
    }
    @Override
    public ChatAssembleViewHolder createViewHolder(View itemView) {
        // Only the ChatView constructor sets 0, so the cast in case 0 holds.
        switch (viewType) {
            case 0:
                return new ChatGroupInviteCardViewHolder(itemView, (ChatView) payload);
            default:
                return new ChatHintViewHolder(itemView);
        }
    }
}
