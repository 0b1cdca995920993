/*
 * Exposes an album Item as a MediaSource: the content URI is built from the item's id in the
 * external media store, and the path prefers a non-empty override over the item's own file path.
 */
package app.feed.action;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.soltarex.album.api.data.Item;

public final class ItemSource implements MediaSource {
    public final Item item;

    public ItemSource(Item item) {
        this.item = item;
    }

    /**
     * Zero or negative ids count as no id, and load() then takes the file-path route.
     */
    public final boolean hasId() {
        return this.item.id > 0L;
    }

    public final boolean hasPath() {
        return this.item.filePathOverride.length() > 0;
    }

    @Override
    public final Uri getContentUri() {
        return this.item.image ? ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), this.item.id) : ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), this.item.id);
    }

    @Override
    public final String getPath() {
        String filePathOverride = this.item.filePathOverride;
        // An empty override falls back to the item's path; a null override would throw on
        // length().
        if (filePathOverride.length() == 0) {
            filePathOverride = this.item.getFilePath();
        }
        return filePathOverride;
    }
}
