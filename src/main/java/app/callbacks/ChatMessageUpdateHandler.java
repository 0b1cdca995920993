/*
 * Serves ChatActivity as either an event forwarder or a filter, by type. Type 0 passes an
 * InputBoxEvent to onEventReceived and returns Unit. Any other type returns a Boolean that tells
 * whether a MsgExtraUpdateBean belongs to the open conversation. ChatUpdatePredicate wraps the
 * filter form and unboxes that Boolean.
 */
package app.callbacks;

import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.datacenter.message.MsgExtraUpdateBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import state.InputBoxEvent;

public final class ChatMessageUpdateHandler implements Function1 {
    public final int type;
    public final ChatActivity activity;

    public ChatMessageUpdateHandler(ChatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.type;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                InputBoxEvent updateEvent = (InputBoxEvent) value;
                int i2 = ChatActivity.MODE_NONE;
                activity.onEventReceived(updateEvent);
                return Unit.INSTANCE;
            }
            default: {
                MsgExtraUpdateBean bean = (MsgExtraUpdateBean) value;
                int i3 = ChatActivity.MODE_NONE;
                // True only for chat type 1 with a chat id equal to the conversation id; chat type
                // 2 with the same id gives false, and areEqual also counts two null ids as equal.
                return Boolean.valueOf(bean.getChatType() == 1 && Intrinsics.areEqual(bean.getChatId(), activity.getConversationId()));
            }
        }
    }
}
