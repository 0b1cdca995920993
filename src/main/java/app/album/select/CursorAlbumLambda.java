/*
 * Two Function1 bodies share a captured cursor and repository, and the constructor's argument
 * order sets functionId: cursor first gives 0, repository first gives 1. Id 0 reads one album
 * bean. Id 1 handles a load error by resetting the repository's load state, closing the cursor and
 * flushing the log.
 */
package app.album.select;

import albumrepo.AlbumRepository;

import android.database.AbstractCursor;
import android.database.Cursor;

import com.soltarex.album.dataloader.bean.AlbumBean;

import app.log.AppLogger;

import function.Function1;

public final class CursorAlbumLambda implements Function1 {
    public final int functionId;
    public final Cursor cursor;
    public final AlbumRepository repository;

    public CursorAlbumLambda(AbstractCursor cursor, AlbumRepository repository) {
        this.functionId = 0;
        this.cursor = cursor;
        this.repository = repository;
    }

    public CursorAlbumLambda(AlbumRepository repository, AbstractCursor cursor) {
        this.functionId = 1;
        this.repository = repository;
        this.cursor = cursor;
    }

    @Override
    public final Object invoke(Object value) {
        int functionId = this.functionId;
        Cursor cursor = this.cursor;
        switch (functionId) {
            case 0:
                // moveToFirst runs on the incoming cursor before the null check, while the bean is
                // read from the captured cursor. The result is null when the incoming cursor has
                // no rows or no cursor was captured.
                return ((Cursor) value).moveToFirst() && cursor != null ? AlbumBean.Companion.fromCursor(cursor) : null;
            default:
                {
                    Throwable error = (Throwable) value;
                    this.repository.resetLoadState();
                    // Closing is skipped when no cursor was captured or when it is already closed.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    AppLogger.flush();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
