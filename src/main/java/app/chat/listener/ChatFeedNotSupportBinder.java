package app.chat.listener;

import android.view.View;

import app.chat2.ChatViewBase;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatFeedCardViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatNotSupportViewHolder;

public final class ChatFeedNotSupportBinder extends ChatMessageItemBinder {

    public final ChatViewBase payload;
    public final int viewType;

    /**
     * This overload yields the not-supported holder (viewType 1).
     */
    public ChatFeedNotSupportBinder(ChatItemBinderConfig config, ChatView payload, int variant) {
        super(config, payload);
        viewType = 1;
        this.payload = payload;
    }

    /**
     * The two-argument form yields the feed card holder (viewType 0).
     */
    public ChatFeedNotSupportBinder(ChatItemBinderConfig config, ChatView payload) {
        super(config, payload);
        viewType = 0;
        this.payload = payload;
    }
    @Override
    public ChatAssembleViewHolder createViewHolder(View itemView) {
        // Both constructors take a ChatView, so the cast in case 0 holds for every instance.
        switch (viewType) {
            case 0:
                return new ChatFeedCardViewHolder(itemView, (ChatView) payload);
            default:
                return new ChatNotSupportViewHolder(itemView);
        }
    }
}
