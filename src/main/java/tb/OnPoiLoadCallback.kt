package tb

import com.soltarex.entitys.PoiOnMap

/** Told of the POIs that a nearby search loaded. */
fun interface OnPoiLoadCallback {
    fun onPoiLoaded(pois: List<PoiOnMap>)
}
