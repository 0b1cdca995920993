/*
 * An event that carries one album item along with a selected flag and an editable flag, all fixed
 * when it is built.
 */
package app.media;

import com.soltarex.album.api.data.Item;

import event.BaseEvent;

public final class ItemSelection extends BaseEvent {

    public final Item item;

    public final boolean selected;

    public final boolean editable;

    public ItemSelection(Item item, boolean selected, boolean editable) {
        this.item = item;
        this.selected = selected;
        this.editable = editable;
    }
}
