/*
 * Starts a query of every media item in one album on subscription, setting the same loader state
 * as the paged callback.
 */
package app.album.select;

import app.album.query.QueryMode;

import com.soltarex.album.dataloader.bean.AlbumBean;

import hy.ObservableCreate;

import sx.ObservableOnSubscribe;

/** Starts a query of all media in the album. */
public final class AlbumQueryCallback implements ObservableOnSubscribe {
    public final AlbumDataLoader loader;
    public final AlbumBean album;

    public AlbumQueryCallback(AlbumDataLoader loader, AlbumBean albumBean) {
        this.loader = loader;
        this.album = albumBean;
    }

    @Override
    public final void subscribe(ObservableCreate.CreateEmitter emitter) {
        AlbumBean albumBean = this.album;
        AlbumDataLoader loader = this.loader;
        loader.emitter = emitter;
        albumBean.loaded = false;
        loader.currentAlbum = albumBean;
        // Unlike the paged path, this passes offset 0 and the fixed value 200 rather than
        // config.pageSize.
        loader.mediaQuery.query(albumBean, QueryMode.QUERY_ALL, 0, 200);
    }
}
