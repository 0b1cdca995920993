/*
 * Forwards a click on a preview bottom-bar item to the adapter's action listener as onItemClick
 * with the bound item. The listener is read at click time, so one set after binding still gets it;
 * with none set the click does nothing.
 */
package app.preview;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;

public final class BottomViewItemClickListener implements View.OnClickListener {
    public final MaterialPreviewBottomView.BottomViewAdapter adapter;
    public final Item item;

    public BottomViewItemClickListener(MaterialPreviewBottomView.BottomViewAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        MaterialPreviewBottomView.BottomActionListener listener = this.adapter.getListener();
        if (listener != null) {
            listener.onItemClick(this.item);
        }
    }
}
