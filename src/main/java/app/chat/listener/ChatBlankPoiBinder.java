package app.chat.listener;

import android.view.View;

import app.chat2.ChatViewBase;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatBlankViewHolder;
import com.soltarex.chat.conversation.adapter.binder.ChatPoiCardViewHolder;

public final class ChatBlankPoiBinder extends ChatMessageItemBinder {

    public final ChatViewBase payload;
    public final int viewType;

    /**
     * The ChatPayload form renders a blank row (viewType 0).
     */
    public ChatBlankPoiBinder(ChatItemBinderConfig config, ChatViewBase payload) {
        super(config, payload);
        viewType = 0;
        this.payload = payload;
    }

    /**
     * The ChatView form renders a POI card (viewType 1). A ChatView argument typed as ChatPayload
     * selects the other constructor.
     */
    public ChatBlankPoiBinder(ChatItemBinderConfig config, ChatView payload) {
        super(config, payload);
        viewType = 1;
        this.payload = payload;
    }
    @Override
    public ChatAssembleViewHolder createViewHolder(View itemView) {
        // Every non-zero viewType casts payload to ChatView. This holds because only the ChatView
        // constructor sets 1.
        switch (viewType) {
            case 0:
                return new ChatBlankViewHolder(itemView);
            default:
                return new ChatPoiCardViewHolder(itemView, (ChatView) payload);
        }
    }
}
