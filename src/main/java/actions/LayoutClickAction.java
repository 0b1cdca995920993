package actions;

import android.view.View;

import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The click of a picker cell's select circle: the holder selects or unselects the item at the
 * holder's position when the click happens.
 */
public final class LayoutClickAction implements Function1<View, Unit> {
    public final MaterialItemHolder holder;
    public final MaterialItem item;
    public final MaterialSelectItemLayout layout;
    public final View view;

    public LayoutClickAction(MaterialItemHolder holder, MaterialItem item, MaterialSelectItemLayout layout, View view) {
        this.holder = holder;
        this.item = item;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public Unit invoke(View clicked) {
        MaterialItemHolder.onSelectViewClicked2(holder, item, holder.getAdapterPosition());
        return Unit.INSTANCE;
    }
}
