/*
 * Forwards group callbacks to GroupChatActivity by type. Type 0 passes a GroupDissolveEvent to
 * onGroupEvent. Any other type takes its argument as a Throwable and hides the viewport.
 */
package app.callbacks;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.common.chat.GroupDissolveEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupDissolveHandler implements Function1 {
    public final int type;
    public final GroupChatActivity activity;

    public GroupDissolveHandler(GroupChatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.type;
        GroupChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                GroupDissolveEvent event = (GroupDissolveEvent) obj;
                activity.onGroupEvent(event);
                return Unit.INSTANCE;
            }
            default: {
                // The error is not inspected; every failure takes the same path and only hides the
                // viewport.
                Throwable error = (Throwable) obj;
                activity.hideViewPort();
                return Unit.INSTANCE;
            }
        }
    }
}
