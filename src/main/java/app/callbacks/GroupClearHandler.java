/*
 * A one-argument callback for GroupChatActivity, chosen by mode. Mode 0 answers the activity's
 * filtered messages, whatever string is passed. Any other mode hands a GroupClearEvent to
 * onGroupEvent and returns Unit.
 */
package app.callbacks;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.common.chat.GroupClearEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GroupClearHandler implements Function1 {
    public final int mode;
    public final GroupChatActivity activity;

    public GroupClearHandler(GroupChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        GroupChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                String threadId = (String) arg;
                return activity.getFilteredMessages();
            default:
                // An argument of any other type fails here with ClassCastException.
                GroupClearEvent event = (GroupClearEvent) arg;
                activity.onGroupEvent(event);
                return Unit.INSTANCE;
        }
    }
}
