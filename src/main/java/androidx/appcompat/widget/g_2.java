package androidx.appcompat.widget;

import android.widget.TextView;

import app.core.helpers.CommonHelper;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.ChatToolBar;

/**
 * Shared Runnable that dispatches on d to one posted action (the shrinker's lambda group, left in
 * appcompat's package; not an appcompat class). Written from its caller: kind 8 sets the group
 * chat's title, ellipsized against the title view's measured width, so it runs after layout.
 */
public final class g_2 implements Runnable {
    public final Object e;
    public final int d;

    public g_2(Object e, int d) {
        this.e = e;
        this.d = d;
    }

    @Override
    public final void run() {
        if (this.d != 8) {
            return;
        }
        GroupChatActivity activity = (GroupChatActivity) this.e;
        ChatToolBar toolBar = activity.getToolBar();
        TextView titleView = toolBar.getBinding().title;
        toolBar.setTitle(CommonHelper.ellipsizeWithCount(titleView, activity.groupChat.getGroupName(), activity.groupChat.getUserNum(), false, (float) titleView.getMeasuredWidth()));
    }
}
