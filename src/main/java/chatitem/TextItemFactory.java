package chatitem;

import app.chat.listener.ChatProfileOrTextFactory;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.adapter.binder.ChatDailyCardItemBinder;

import function.Function2;

/**
 * The chat page's binder factory for text rows (variant 0, message type 1) and daily post cards
 * (variant 1, type 126), as ConversationAdapter registers them.
 */
public final class TextItemFactory implements Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder> {
    public final int variant;

    public TextItemFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final ChatMessageItemBinder invoke(ChatItemBinderConfig config, ChatView chatView) {
        switch (this.variant) {
            case 0:
                // Any kind but 0 gives the text holder.
                return new ChatProfileOrTextFactory(config, chatView, 1);
            default:
                return new ChatDailyCardItemBinder(config, chatView);
        }
    }
}
