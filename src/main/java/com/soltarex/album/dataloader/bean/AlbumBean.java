package com.soltarex.album.dataloader.bean;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One album (a media store bucket) as the album loader reads it: its bucket id and name, its
 * cover file and how many items it holds, and the picker's marks on it (selected, hidden, pinned
 * to the top, its media loaded). The picker turns it into an api.data.Album.
 */
public final class AlbumBean {
    public static final Companion Companion = new Companion();

    public String albumId = "";
    public String albumName = "";
    public String source = "";
    public long photoCount;
    public String coverUrl = "";
    public boolean selected;
    public boolean hidden;
    public boolean pinned;
    public boolean loaded;

    @Override
    public boolean equals(Object other) {
        return other instanceof AlbumBean && albumId.equals(((AlbumBean) other).albumId);
    }

    @Override
    public int hashCode() {
        return albumId.hashCode();
    }

    @Override
    public String toString() {
        return "AlbumBean(" + albumId + ", " + albumName + ", " + photoCount + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The row the cursor stands on: bucket_id, bucket_display_name, the cover's _data and the
         * row's count column, each only when the cursor has it.
         */
        public AlbumBean fromCursor(Cursor cursor) {
            AlbumBean bean = new AlbumBean();
            bean.albumId = string(cursor, MediaStore.MediaColumns.BUCKET_ID);
            bean.albumName = string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
            bean.coverUrl = string(cursor, MediaStore.MediaColumns.DATA);
            int count = cursor.getColumnIndex("count");
            bean.photoCount = count >= 0 ? cursor.getLong(count) : 0L;
            return bean;
        }

        private static String string(Cursor cursor, String column) {
            int index = cursor.getColumnIndex(column);
            String value = index >= 0 ? cursor.getString(index) : null;
            return value != null ? value : "";
        }
    }
}
