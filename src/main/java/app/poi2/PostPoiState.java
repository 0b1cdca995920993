/*
 * Event carrying a post paired with a map POI, both set once when it is constructed.
 */
package app.poi2;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;

import event.BaseEvent;

public final class PostPoiState extends BaseEvent {
    public final PoiOnMap poi;
    public final PostModel post;

    public PostPoiState(PostModel PostModel, PoiOnMap PoiOnMap) {
        this.post = PostModel;
        this.poi = PoiOnMap;
    }
}
