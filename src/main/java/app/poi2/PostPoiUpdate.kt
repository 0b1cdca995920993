package app.poi2

import com.soltarex.entitys.Poi
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PostModel

/**
 * A post's place changed (MapSocialEventHandler's kind 0): the post, its place before (null when
 * it had none) and the place it stands at now, as the map shows it.
 */
class PostPoiUpdate(
    @JvmField val postId: String,
    @JvmField val post: PostModel?,
    @JvmField val previousPoi: Poi?,
    @JvmField val poiId: String,
    @JvmField val poiModel: PoiOnMap,
)
