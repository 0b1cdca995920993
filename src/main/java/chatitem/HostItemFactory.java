package chatitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltarex.chat.conversation.adapter.ConversationAdapter;

import function.Function1;

/**
 * Row view of the chat page's fallback type 7 (a message this version can't show): the adapter's
 * hint layout, inflated into the list.
 */
public final class HostItemFactory implements Function1<ViewGroup, View> {
    public final ConversationAdapter adapter;

    public HostItemFactory(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final View invoke(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(this.adapter.hintLayout, parent, false);
    }
}
