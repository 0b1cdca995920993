/*
 * A Runnable for GroupChatActivity, chosen by mode. Mode 0 reloads the group record from the data
 * center and refreshes the page. Any other mode shows a toast and empties the message list.
 */
package app.callbacks;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.lorvodex.utils.XYUtilsCenter;

import com.soltarex.utils.view.TopToast;


import java.util.List;

public final class GroupChatRefresher implements Runnable {
    public final int mode;
    public final GroupChatActivity activity;

    public GroupChatRefresher(GroupChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GroupChatActivity activity = this.activity;
        switch (mode) {
            case 0:
                GroupChat groupChat = ImDataCenter.Companion.getINSTANCE().getGroupData().getGroupChat(activity.getConversationId());
                // When the data center has no record for the conversation, the activity keeps its
                // current groupChat and no refresh happens.
                if (groupChat != null) {
                    activity.groupChat = groupChat;
                    activity.getChatViewModel().updateMaxStoreId(groupChat.getMaxStoreId());
                    activity.refreshGroupUi();
                    return;
                }
                return;
            default:
                TopToast.show(XYUtilsCenter.getApplication(), "清除成功", 0L, 12);
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                List<MsgUIData> list = activity.getMessageList();
                // Diffing the current list against an empty one yields a removal for every item,
                // with detectMoves passed as true. updateMessages then gets the empty list
                // together with that diff.
                ChatAdapterDiffCalculate diffCal = new ChatAdapterDiffCalculate(list, emptyList);
                activity.updateMessages(emptyList, DiffUtil.calculateDiff(diffCal, true), false);
                return;
        }
    }
}
