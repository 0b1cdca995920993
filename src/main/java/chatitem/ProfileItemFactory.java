package chatitem;

import app.chat.listener.ChatProfileOrTextFactory;
import app.chat2.ChatView;
import app.types.ChatMessageItemBinder;
import chat.binder.ChatItemBinderConfig;

import function.Function2;

/**
 * The chat page's binder factory for profile cards (message type 22).
 */
public final class ProfileItemFactory implements Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder> {
    public final int variant;

    public ProfileItemFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final ChatMessageItemBinder invoke(ChatItemBinderConfig config, ChatView chatView) {
        // Kind 0 gives the profile card holder.
        return new ChatProfileOrTextFactory(config, chatView, 0);
    }
}
