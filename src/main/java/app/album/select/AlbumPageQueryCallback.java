/*
 * Starts a paged media query for one album when an Observable is subscribed, handing the
 * subscriber's emitter to the shared AlbumDataLoader.
 */
package app.album.select;

import app.album.query.QueryMode;

import com.soltarex.album.dataloader.bean.AlbumBean;

import hy.ObservableCreate;

import sx.ObservableOnSubscribe;

/** Starts a query of one page of media in the album. */
public final class AlbumPageQueryCallback implements ObservableOnSubscribe {
    public final AlbumDataLoader loader;
    public final AlbumBean album;
    public final int page;

    public AlbumPageQueryCallback(AlbumDataLoader loader, AlbumBean albumBean, int i) {
        this.loader = loader;
        this.album = albumBean;
        this.page = i;
    }

    @Override
    public final void subscribe(ObservableCreate.CreateEmitter emitter) {
        AlbumBean albumBean = this.album;
        int i = this.page;
        AlbumDataLoader loader = this.loader;
        // The emitter, the loaded flag and currentAlbum are all set before query is called. The
        // page index and config.pageSize bound the slice requested.
        loader.emitter = emitter;
        albumBean.loaded = false;
        loader.currentAlbum = albumBean;
        loader.mediaQuery.query(albumBean, QueryMode.QUERY_BY_PAGE, i, loader.config.pageSize);
    }
}
