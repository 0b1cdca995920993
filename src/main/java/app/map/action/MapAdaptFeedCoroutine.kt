/*
 * Requests the adapt feed of pois for a map location, using the view model's current school and
 * campus ids, and applies each success result to the map activity's view model. The App collector
 * stamps the request time, replaces the draft and pending pois with the returned list, then runs
 * the caller's block and resets the sheet state.
 */
package app.map.action

import app.mapdata.RecallType
import app.network.call.RequestResult
import com.soltarex.entitys.PoiOnMapList
import com.soltarex.map.ui.MapActivity
import com.lorvodex.redmap.basemap.model.XYLatLng
import kotlinx.coroutines.flow.FlowCollector

object MapAdaptFeedCoroutine {
    suspend fun run(invoker: MapActivity, location: XYLatLng, block: () -> Unit) {
        val model = invoker.viewModel
        val schoolId = invoker.viewModel.currentSchoolId
        val campusId = invoker.viewModel.currentCampusId
        model.getMapAdaptFeed(schoolId, campusId, location).collect(
            App(
                invoker,
                block
            )
        )
    }

    class App<T>(
        private val invoker: MapActivity,
        private val block: () -> Unit
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is RequestResult.LoadingResult<*>) {
            }
            if (value is RequestResult.SuccessResult<*>) {
                val data = value.data as PoiOnMapList?
                val ok = invoker.viewModel
                ok.settings.putLong("lastRequestAdaptTime", System.currentTimeMillis())
                invoker.viewModel.draftPois.clear()
                // A null payload merges an empty list, so the draft pois still end up cleared.
                invoker.viewModel.mergePois(data?.pois ?: emptyList(), false)
                invoker.viewModel.pendingPois.clear()
                block()
                invoker.viewModel.sheetState = RecallType.DefaultRecallType
            }
            if (value is RequestResult.ErrorResult<*>) {
            }
        }
    }
}
