package chatitem;

import app.chat.listener.ChatCommonShareBinder;
import app.chat.listener.ChatFeedNotSupportBinder;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import function.Function2;

/**
 * The chat page's binder factory for shared cards: feed cards (variant 0, message type 3) and
 * common share cards (variant 1, type 128).
 */
public final class ShareItemFactory implements Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder> {
    public final int variant;

    public ShareItemFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final ChatMessageItemBinder invoke(ChatItemBinderConfig config, ChatView chatView) {
        switch (this.variant) {
            case 0:
                // The two-argument form gives the feed card holder.
                return new ChatFeedNotSupportBinder(config, chatView);
            default:
                return new ChatCommonShareBinder(config, chatView);
        }
    }
}
