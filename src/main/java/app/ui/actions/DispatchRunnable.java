/*
 * Runnable that runs one of two tasks chosen by type, which the constructor takes last. Type 0
 * forwards a preview click to an album holder's mediaCallback. Any other type calls bindEmoji on a
 * FeedDetailStatementHandler with count raised by one.
 */
package app.ui.actions;

import album.AlbumItemListener;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.lorvodex.widgets.XYImageView;

import feed.detail.manager.FeedDetailStatementHandler;

public final class DispatchRunnable implements Runnable {
    // Selects which of the bundled tasks this instance runs
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int count;

    public DispatchRunnable(Object first, Object second, Object third, int count, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MaterialItemHolder materialItemHolder = (MaterialItemHolder) this.first;
                AlbumItemListener listener = materialItemHolder.mediaCallback;
                if (listener != null) {
                    // Note the order: the view comes from third and the item from second.
                    listener.onPreviewClick((View) this.third, (Item) this.second);
                }
                return;
            default:
                ((FeedDetailStatementHandler) this.first).bindEmoji((XYImageView) this.second, (String) this.third, this.count + 1);
                return;
        }
    }
}
