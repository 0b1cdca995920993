/*
 * Scrolls the fragment's message list to position 0. The page view is read when run() executes,
 * not when the runnable is built.
 */
package app.chat.ui;

import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessagePageView;

public final class ScrollToTopRunnable implements Runnable {
    public final MessageListFragment fragment;

    public ScrollToTopRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MessagePageView messagePageView = fragment.messagePageView;
        messagePageView.getMsgRecyclerView().scrollToPosition(0);
    }
}
