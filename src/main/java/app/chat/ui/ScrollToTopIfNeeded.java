/*
 * Scrolls the message list back to the top, but only when the chat list has grown past a given
 * count or the given chat became active after a given time.
 */
package app.chat.ui;

import com.soltarex.chat.datacenter.database.entity.CommonChat;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;

import java.util.ArrayList;
import java.util.List;

public final class ScrollToTopIfNeeded implements Runnable {
    /**
     * Held by reference, so items added after construction count when size() is read in run().
     */
    public final List list;
    public final MessageListFragment fragment;
    public final int count;
    public final long timestamp;
    public final CommonChat chat;

    /**
     * Argument order differs from field order: the count comes second and the timestamp fourth.
     */
    public ScrollToTopIfNeeded(ArrayList arrayList, int i, CommonChat commonChat, long j, MessageListFragment messageListFragment) {
        this.list = arrayList;
        this.count = i;
        this.chat = commonChat;
        this.timestamp = j;
        this.fragment = messageListFragment;
    }


    @Override
    public final void run() {
        int size = this.list.size();
        int i = this.count;
        // Either test is enough. Size 11 with count 10 scrolls, and size 10 with last activation
        // 500 after a timestamp of 400 scrolls. Equal values on both tests do not scroll.
        if (size > i || this.chat.getLastActivatedAt() > this.timestamp) {
            MessagePageView messagePageView = this.fragment.messagePageView;
            messagePageView.getMsgRecyclerView().scrollToPosition(0);
        }
    }
}
