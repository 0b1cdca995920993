package poisearch

import com.soltarex.entitys.Location
import com.soltarex.entitys.PoiSearchResult

/**
 * A place chosen in the POI search: the search result and where the user stood when choosing it
 * (null when unknown; the post then takes the place's own location).
 */
class PoiSelection(
    @JvmField val result: PoiSearchResult,
    @JvmField val userLocation: Location?,
)
