package actions;

import android.view.View;

import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The click of a picker cell's thumbnail (kind 0): the holder handles the item as a tap on the
 * cell, at the holder's position when the click happens.
 */
public final class ThumbnailClickAction implements Function1<View, Unit> {
    public final int kind;
    public final MaterialSelectItemLayout layout;
    public final MaterialItemHolder holder;
    public final MaterialItem item;

    public ThumbnailClickAction(int kind, MaterialSelectItemLayout layout, MaterialItemHolder holder, MaterialItem item) {
        this.kind = kind;
        this.layout = layout;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public Unit invoke(View clicked) {
        holder.handleItemClick(layout, item, holder.getAdapterPosition());
        return Unit.INSTANCE;
    }
}
