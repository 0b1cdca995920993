package chatitem;

import app.chat.listener.ChatBlankPoiBinder;
import app.chat2.ChatView;
import app.chat2.ChatViewBase;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import com.soltarex.chat.conversation.adapter.binder.ChatPetGiftCardItemBinder;

import function.Function2;

/**
 * The chat page's binder factory for the blank footer row (variant 0, type 38) and pet gift cards
 * (variant 1, type 127).
 */
public final class SimpleItemFactory implements Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder> {
    public final int variant;

    public SimpleItemFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final ChatMessageItemBinder invoke(ChatItemBinderConfig config, ChatView chatView) {
        switch (this.variant) {
            case 0:
                // Typed as ChatViewBase, the page gets the blank row, not the POI card.
                return new ChatBlankPoiBinder(config, (ChatViewBase) chatView);
            default:
                return new ChatPetGiftCardItemBinder(config, chatView);
        }
    }
}
