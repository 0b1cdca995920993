package event

import com.soltarex.entitys.Poi
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PostModel

/**
 * Posted on the bus (eventbus.RxBus) when the post editor has saved an edit: the post as the
 * server answered it, its place now and before the edit, and the place as the map shows it.
 */
data class CampusPostEditedEvent(
    val postId: String?,
    val post: PostModel?,
    val poiId: String,
    val originalPoi: Poi?,
    val poiOnMap: PoiOnMap,
)
