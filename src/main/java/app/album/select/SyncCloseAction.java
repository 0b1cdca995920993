/*
 * Completion action for an AlbumRepository sync: it clears syncing rather than loading, refreshes
 * the loading state, then closes the captured cursor when it is open.
 */
package app.album.select;

import albumrepo.AlbumRepository;

import android.database.AbstractCursor;
import android.database.Cursor;

import io.reactivex.functions.Action;

public final class SyncCloseAction implements Action {
    public final AlbumRepository loader;
    public final Cursor cursor;

    public SyncCloseAction(AlbumRepository loader, AbstractCursor abstractCursor) {
        this.loader = loader;
        this.cursor = abstractCursor;
    }

    @Override
    public final void run() {
        AlbumRepository loader = this.loader;
        // The flag is reset first, so updateLoadingState runs with syncing already false.
        loader.syncing = false;
        loader.updateLoadingState();
        Cursor cursor = this.cursor;
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.close();
    }
}
