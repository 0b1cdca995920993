/*
 * Passes one-argument callbacks into ChatActivity, choosing the branch by the type fixed at
 * construction. Type 0 hands a MessageListEvent to onEventReceived. Any other type unpacks a Pair
 * of message list and DiffUtil result into updateMessages. Both branches return Unit.
 */
package app.callbacks;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.conversation.ChatActivity;

import java.util.List;

import events.MessageListEvent;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatActivityUpdateHandler implements Function1 {
    /**
     * Chooses the branch in invoke; any value other than 0 takes the Pair branch.
     */
    public final int type;
    public final ChatActivity activity;

    public ChatActivityUpdateHandler(ChatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.type;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                MessageListEvent event = (MessageListEvent) value;
                int i2 = ChatActivity.MODE_NONE;
                activity.onEventReceived(event);
                return Unit.INSTANCE;
            }
            default: {
                Pair result = (Pair) value;
                int i3 = ChatActivity.MODE_NONE;
                // A null pair means there is nothing to apply, so the displayed list stays
                // unchanged.
                if (result == null) {
                    return Unit.INSTANCE;
                }
                // The Pair's first item is cast to the list and its second to the DiffResult, so
                // producers must keep that order.
                activity.updateMessages((List) result.getFirst(), (DiffUtil.DiffResult) result.getSecond(), false);
                return Unit.INSTANCE;
            }
        }
    }
}
