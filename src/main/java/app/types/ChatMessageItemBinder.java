package app.types;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drakeet.multitype.ItemViewDelegate;
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder;

import java.util.Collections;

import chat.binder.ChatItemBinderConfig;
import message.ui.ChatItem;

/**
 * Base of the chat page's item binders (one per message type): the row's view comes from the
 * type's config (newContentView), the subclass builds the holder chain for it, and binding hands
 * the item down that chain.
 */
public abstract class ChatMessageItemBinder<T extends ChatItem> extends ItemViewDelegate<T, ChatAssembleViewHolder<T>> {
    public final ChatItemBinderConfig config;
    /** What the holders report to: the chat page (ChatView) or the row's payload. */
    public final Object host;

    public ChatMessageItemBinder(ChatItemBinderConfig config, Object host) {
        this.config = config;
        this.host = host;
    }

    public abstract ChatAssembleViewHolder<T> createViewHolder(View itemView);

    @Override
    public ChatAssembleViewHolder<T> onCreateViewHolder(Context context, ViewGroup parent) {
        View itemView = (View) config.newContentView.invoke(parent);
        return createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatAssembleViewHolder<T> holder, T item) {
        holder.bindChain(item, holder.getBindingAdapterPosition(), Collections.emptyList());
    }
}
