package locationevent

import com.soltarex.entitys.Poi

/** The place picked on the campus POI search screen, for the post composer. */
data class PoiSelectEvent(val poi: Poi)
