/*
 * Maps a cursor either to the list of its media rows or to a single album, depending on id; rows
 * are always read from the cursor captured at construction.
 */
package app.album.select;

import albumrepo.AlbumRepository;

import android.database.Cursor;

import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.album.dataloader.bean.MediaBean;

import java.util.ArrayList;

import function.Function1;

/** Reads either the media list or the album from the captured cursor. */
public final class CursorMapper implements Function1 {
    public final int id;
    public final Cursor cursor;
    public final AlbumRepository loader;

    public CursorMapper(Cursor cursor, AlbumRepository loader, int i) {
        this.id = i;
        this.cursor = cursor;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Cursor cursor = this.cursor;
        switch (i) {
            case 0:
                {
                    Cursor input = (Cursor) obj;
                    ArrayList<MediaBean> arrayList = new ArrayList<>();
                    // The first row is read after moveToFirst and the rest by moveToNext, so an
                    // empty cursor yields an empty list. The captured cursor must be non-null in
                    // this branch.
                    boolean moveToFirst = cursor.moveToFirst();
                    AlbumRepository loader = this.loader;
                    if (moveToFirst) {
                        loader.addMedia(cursor, arrayList);
                    }
                    while (cursor.moveToNext()) {
                        loader.addMedia(cursor, arrayList);
                    }
                    return arrayList;
                }
            default:
                // moveToFirst runs on the argument cursor first. An AlbumBean is built from the
                // captured cursor only if that finds a row and the captured cursor is non-null;
                // otherwise the result is null.
                return ((Cursor) obj).moveToFirst() && cursor != null ? AlbumBean.Companion.fromCursor(cursor) : null;
        }
    }
}
