package mediaload;

import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.album.dataloader.bean.MediaBean;

import java.util.List;

/** One page of an album's media, as AlbumRepository publishes it to the picker. */
public final class MediaLoadResult {
    public final List<MediaBean> items;
    public final AlbumBean album;
    public final int pageNum;

    public MediaLoadResult(List<MediaBean> items, AlbumBean album, int pageNum) {
        this.items = items;
        this.album = album;
        this.pageNum = pageNum;
    }
}
