package chatitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltarex.chat.conversation.adapter.ConversationAdapter;

import java.util.Map;

import function.Function1;

/**
 * Row view of a registered chat type: the layout of the type's ItemConfig in the group map it was
 * registered from (ConversationAdapter's content, section or footer types), inflated into the list.
 */
public final class MappedItemFactory implements Function1<ViewGroup, View> {
    public final Map<Integer, ConversationAdapter.ItemConfig> configs;
    public final int type;

    public MappedItemFactory(int group, ConversationAdapter adapter, Map configs, int type) {
        this.configs = configs;
        this.type = type;
    }

    @Override
    public final View invoke(ViewGroup parent) {
        ConversationAdapter.ItemConfig config = this.configs.get(this.type);
        return LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
    }
}
