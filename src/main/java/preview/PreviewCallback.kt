package preview

import androidx.lifecycle.Observer
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.soltarex.poi.CampusPoiSearchActivity
import com.soltarex.poi.viewmodel.PoiSearchViewModel

/** LiveData observer of a picked item; [kind] selects the screen on [target]. */
class PreviewCallback(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            16 -> {
                val activity = target as CampusPoiSearchActivity
                // A picked result moves the map to it; the click set CLICK_SEARCH, so that camera
                // change does not search again.
                val poi = (value as PoiSearchViewModel.SearchState).selectedPoi
                if (poi != null && activity.mapMode == CampusPoiSearchActivity.MapMode.CLICK_SEARCH) {
                    activity.getMapView().moveCameraTo(XYLatLng(poi.location.latitude, poi.location.longitude))
                }
            }
        }
    }
}
