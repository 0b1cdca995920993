/*
 * A two-argument callback whose mode picks the type it casts the source to. Mode 0 and the default
 * map a list position to a string key for an item, taken from ChatActivity's adapter or from a
 * MessageListFragment's page adapter. Mode 1 maps a position and a MsgItemPresenter to a view type
 * for ChatPageMultiAdapter. Items that have no key yield an empty string.
 */
package app.callbacks;

import android.view.View;

import com.drakeet.multitype.MultiTypeAdapter;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import message.ui.MsgItemPresenter;
import unnamed.TextHashUtils;


public final class ListItemResolver implements Function2 {
    public final int mode;
    public final Object source;

    public ListItemResolver(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object holder, Object payloads) {
        switch (mode) {
            case 0:
                BaseChatActivity whoThis3 = (ChatActivity) this.source;
                int position2 = ((Integer) holder).intValue();
                View it2 = (View) payloads;
                // The size check together with getOrNull sends an out-of-range position, including
                // a negative one, through to the empty key.
                if (whoThis3.getAdapter().getItems().size() > position2) {
                    Object entity2 = CollectionsKt.getOrNull(whoThis3.getAdapter().getItems(), position2);
                    // Only MsgItemPresenter items have a key here, which is their message's UUID.
                    // Any other item type yields the empty string.
                    if (entity2 != null && entity2 instanceof MsgItemPresenter) {
                        MsgItemPresenter presenter = (MsgItemPresenter) entity2;
                        return presenter.message.getMsgUUID();
                    }
                }
                String currentThreadId2 = "";
                return currentThreadId2;
            case 1:
                ChatPageMultiAdapter whoThis = (ChatPageMultiAdapter) this.source;
                int i = ((Integer) holder).intValue();
                MsgItemPresenter worker = (MsgItemPresenter) payloads;
                Function2<Integer, String, Integer> function = whoThis.getTypeResolver();
                // Without a type resolver, the presenter's own index is the view type.
                if (function == null) {
                    return worker.index;
                }
                MsgUIData data = worker.message;
                // The resolver receives the message's msgType and cardType. A null answer also
                // falls back to the presenter's index.
                Integer type = function.invoke(data.getMsgType(), data.getCardType());
                if (type != null)
                    return type.intValue();
                return worker.index;
            default:
                MessageListFragment whoThis2 = (MessageListFragment) this.source;
                int position = ((Integer) holder).intValue();
                View it = (View) payloads;
                MessagePageView pageView = whoThis2.messagePageView;
                MultiTypeAdapter adapter = pageView.getAdapter();

                if (adapter.getItems().size() > position) {
                    Object entity = CollectionsKt.getOrNull(adapter.getItems(), position);
                    if (entity != null) {
                        // Single chats are keyed on the chat id and group chats on the group id.
                        // Each key is built from the id, ':' and the last message id, so it
                        // changes with the last message id. Other item types yield the empty
                        // string.
                        if (entity instanceof Chat) {
                            Chat single = (Chat) entity;
                            return TextHashUtils.concat3Plain(single.getChatId(), ":", single.getLastMsgId());
                        } else if (entity instanceof GroupChat) {
                            GroupChat single2 = (GroupChat) entity;
                            return TextHashUtils.concat3Plain(single2.getGroupId(), ":", single2.getLastMsgId());
                        }
                    }
                }
                String currentThreadId = "";
                return currentThreadId;
        }
    }
}
