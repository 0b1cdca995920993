/*
 * Adapts an album Item to the MediaSource interface. It exposes the item's path and builds a
 * MediaStore content URI from its id, choosing the video or the image collection by the item's
 * image flag.
 */
package album.thumbnail;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import app.feed.action.MediaSource;

import com.soltarex.album.api.data.Item;

public final class MediaItemWrapper implements MediaSource {

    public final Item item;

    public MediaItemWrapper(Item item) {
        this.item = item;
    }

    @Override
    public final String getPath() {
        return item.getPath();
    }

    @Override
    public final Uri getContentUri() {
        Item item = this.item;
        // Example: id 42 with image set gives the external video collection URI with 42 appended;
        // with image clear, the external images collection.
        return item.image ? ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), item.id)
                : ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), item.id);
    }

    /** Item.image marks a video (getContentUri picks the video collection by it). */
    public final boolean isVideo() {
        return item.image;
    }

    public final boolean hasMediaId() {
        // An id of zero or below counts as having no media id.
        return item.id > 0L;
    }
}
