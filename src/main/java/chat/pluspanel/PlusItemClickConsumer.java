/*
 * Handles a click on one plus-panel item. It picks a tracking click from the item's position and
 * from whether the presenter's page tag is non-empty, then hides the item's reminder view. Next it
 * hands a PlusItemClickEvent carrying the clicked item to the presenter and clears that item's new
 * flag. The adapter, position and view holder are fixed at construction, and the value passed to
 * accept is ignored.
 */
package chat.pluspanel;

import app.upload.SdkHelper;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;
import com.soltarex.chat.input.pluspanel.ChatPlusItemAdapter;

import app.chat.display.ImEventTracker;

import java.util.ArrayList;

public final class PlusItemClickConsumer implements io.reactivex.functions.Consumer<Object> {

    public final int position;

    public final ChatPlusItemAdapter adapter;

    public final ChatPlusItemAdapter.ChatPlusItemViewHolder viewHolder;

    public PlusItemClickConsumer(ChatPlusItemAdapter adapter, int position, ChatPlusItemAdapter.ChatPlusItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void accept(Object obj) {
        boolean isInGroupChat;
        String pageTag;
        ChatPlusListPresenter chatPlusListPresenter = this.adapter.getPresenter();
        if (chatPlusListPresenter != null) {
            pageTag = chatPlusListPresenter.getPageTag();
            // A null or empty page tag counts as not in a group chat. Having no presenter counts
            // the same way, so the non-group tracking ids are used.
            isInGroupChat = pageTag != null && pageTag.length() != 0;
        } else {
            isInGroupChat = false;
        }
        // 0: album, 1: camera, 2: yearbook entrance
        int i = this.position;
        // Any position other than 0, 1 or 2 sends no tracking click but still runs the steps
        // below.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ImEventTracker.trackClick(95234, "group_chat_yearbook_entrance");
                }
            } else if (isInGroupChat) {
                ImEventTracker.trackClick(89638, "group_chat_add_photo_panel_camera");
            } else {
                ImEventTracker.trackClick(89628, "chat_add_photo_panel_camera");
            }
        } else if (isInGroupChat) {
            ImEventTracker.trackClick(89637, "group_chat_add_photo_panel_album");
        } else {
            ImEventTracker.trackClick(89627, "chat_add_photo_panel_album");
        }
        SdkHelper.setGone(this.viewHolder.getReminderView());
        // The item at the stored position is cast to ChatPlusItemData, so the position must lie
        // within the adapter's items list or get throws.
        ArrayList<Object> arrayList = this.adapter.getItems();
        ChatPlusListPresenter chatPlusListPresenter2 = this.adapter.getPresenter();
        // The event goes out before the new flag is cleared. The flag is cleared even when there
        // is no presenter to receive the event.
        if (chatPlusListPresenter2 != null) {
            chatPlusListPresenter2.handleEvent(new PlusItemClickEvent((ChatPlusItemData) arrayList.get(this.position)));
        }
        ((ChatPlusItemData) arrayList.get(this.position)).setShowNewFlag(false);
    }
}
