package model;

import com.soltarex.album.api.data.Item;

/**
 * The tracking data of a picker cell (app.media.ItemUriProvider mode 1, the capture cell's click
 * data): the cell's media item.
 */
public final class ItemStream {
    public final Item item;

    public ItemStream(Item item) {
        this.item = item;
    }
}
