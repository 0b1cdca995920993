/*
 * Completion action for an AlbumRepository load: it clears the loading flag, refreshes the loading
 * state, and then closes the captured cursor if it is still open.
 */
package app.album.select;

import albumrepo.AlbumRepository;

import android.database.AbstractCursor;
import android.database.Cursor;

import io.reactivex.functions.Action;

public final class LoadCloseAction implements Action {
    public final AlbumRepository loader;
    public final Cursor cursor;

    public LoadCloseAction(AlbumRepository loader, AbstractCursor abstractCursor) {
        this.loader = loader;
        this.cursor = abstractCursor;
    }

    @Override
    public final void run() {
        AlbumRepository loader = this.loader;
        loader.loading = false;
        loader.updateLoadingState();
        Cursor cursor = this.cursor;
        // Null and already-closed cursors are left alone.
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.close();
    }
}
