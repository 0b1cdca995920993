/*
 * Supplies, by mode, either a FileCompat pairing an item's path with a content Uri (mode 0) or an
 * ItemStream wrapping the item (any other mode).
 */
package app.media;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.soltarex.album.api.data.FileCompat;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.ui.viewholder.CaptureItemHolder;

import app.ui.anim.MediaUtils;

import model.ItemStream;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ItemUriProvider implements Function0 {
    public final int mode;
    public final Item item;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Uri uri;
                // A non-empty item.uri is used as is; otherwise the Uri is built from the
                // MediaStore id on the external volume, in the video table when MediaUtils.isVideo
                // accepts the path and the images table otherwise.
                if (!Intrinsics.areEqual(item.uri, Uri.EMPTY)) {
                    uri = item.uri;
                } else {
                    long id = item.id;
                    String path = item.getPath();
                    // An id of 0 or less can't name a MediaStore row, so the result falls back to
                    // Uri.EMPTY rather than null.
                    if (id <= 0L) {
                        uri = null;
                    } else if (MediaUtils.isVideo(path)) {
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                    } else {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    }
                    if (uri == null) {
                        uri = Uri.EMPTY;
                    }
                }
                FileCompat fileCompat = new FileCompat(item.getPath(), uri);
                return fileCompat;
            }
            default: {
                int viewType = CaptureItemHolder.captureViewType;
                return new ItemStream(item);
            }
        }
    }

    public ItemUriProvider(Item item, int mode) {
        super();
        this.mode = mode;
        this.item = item;
    }
}
