/*
 * Keeps the map screen in step with the view model's uiState flow, where each successful, non-null
 * PoiModelList drives one update in Ok2.emit. The collector rebuilds the view model's filters from
 * the marker ids visible in each overlay layer, then branches on the recall type to prune poiList
 * or reload campus data and pois. Draft pois are then cleared or rebuilt, the new pois merged, and
 * the guide, markers and polylines redrawn, with a short vibration when the current key changes.
 */
package app.map.action

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.lifecycleScope
import app.chat.tasks.BarrageResetTask
import unnamed.CallbackDispatcher
import app.dispatch.MappingFunction
import app.map.marker.MarkerManager
import app.map.marker.MarkerType
import app.mapdata.PoiModelList
import app.mapdata.RecallType
import app.network.call.RequestResult
import com.soltarex.map.ui.MapActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object UiEventsCoroutine {
    /**
     * Suspends until uiState completes, and every emission goes through Ok2.emit in order.
     */
    suspend fun run(invoker: MapActivity) {
        invoker.viewModel.uiState.collect(
            Ok2(
                invoker
            )
        )
    }

    class Ok2<T>(
        private val invoker: MapActivity
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Loading and error results fall through with no effect; only a success carrying
            // non-null data updates the screen.
            if (value is RequestResult.SuccessResult<*>) {
                val state = value.data as PoiModelList?
                if (state != null) {
                    invoker.binding.tvRegionLabel.setText(state.regionLabel)
                    val ok2 = invoker.viewModel
                    val ok3 = invoker.overlayManager
                    // Each transparent marker type is keyed to the ids MarkerManager reports as
                    // visible in the matching overlay layer.
                    val visibleMarkers = mapOf(
                        Pair(MarkerType.FeedWithPoiType.TransparentFeedWithPoiType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.feedWithPoiLayer.markers)),
                        Pair(MarkerType.SchoolType.TransparentSchoolType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.schoolLayer.markers)),
                        Pair(MarkerType.AvatarType.TransparentAvatarType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.avatarLayer.markers)),
                        Pair(MarkerType.PoiTextType.TransparentPoiTextType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.poiTextLayer.markers)),
                        Pair(MarkerType.SelectedAvatarType.TransparentSelectedAvatarType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.selectedAvatarLayer.markers)),
                        // both poi layers are merged into one id set
                        Pair(MarkerType.PoiType.TransparentPoiType.TRANSPARENT_INSTANCE, MarkerManager.visibleMarkerIds(ok3.poiLayer.markers + ok3.secondaryPoiLayer.markers)),
                    )
                    // Types with no visible ids are dropped, so a later lookup such as the school
                    // entry in the secondary branch returns null rather than an empty set.
                    ok2.filters = visibleMarkers.filter { pair ->
                        !pair.value.isEmpty()
                    }
                    if ((state.recallType is RecallType.SecondaryRecallType)) {
                        invoker.viewModel.poiList.removeAll(MappingFunction(16))
                    } else if ((state.recallType is RecallType.DefaultRecallType)) {
                        // A changed school or campus triggers loadCampusData with a
                        // BarrageResetTask that carries the new ids.
                        if (state.schoolId != invoker.viewModel.currentSchoolId || state.campusId != invoker.viewModel.currentCampusId) {
                            invoker.loadCampusData(
                                state.schoolId,
                                BarrageResetTask(
                                    3,
                                    invoker,
                                    state.schoolId,
                                    state.campusId
                                )
                            )
                        }
                        // Campus pois refresh only at zoom 14 or closer, so 13.5 skips it;
                        // launching in lifecycleScope lets emit return without waiting and ends
                        // the work with the activity's lifecycle.
                        if (invoker.viewModel.zoomLevel >= 14.0f) {
                            invoker.lifecycleScope.launch { invoker.refreshCampusPois(state.schoolId, state.campusId) }
                        }
                    }
                    val viewModel = invoker.viewModel
                    val campusMarkers = state.campusMarkers
                    val isNotSecondaryRecall = state.recallType !is RecallType.SecondaryRecallType
                    val ok6 = viewModel.draftPois
                    // Outside secondary recall the drafts are simply cleared; in secondary recall
                    // they are filtered and then refilled with campus markers.
                    if (isNotSecondaryRecall) {
                        ok6.clear()
                    } else {
                        // This is the school entry written to filters above; a missing entry falls
                        // back to an empty set.
                        val hiddenIds = (viewModel.filters[MarkerType.SchoolType.TransparentSchoolType.TRANSPARENT_INSTANCE]
                            ?: emptySet<String>())
                        ok6.retainAll(CallbackDispatcher(hiddenIds, 14))
                        if (campusMarkers != null) {
                            // skip campus markers whose id is hidden by the school filter
                            val filteredCampusMarkers = campusMarkers.filterNot {
                                hiddenIds.contains(it.id)
                            }
                            ok6.addAll(filteredCampusMarkers)
                        }
                    }
                    val pois = state.pois
                    // Pois are merged before the guide and markers refresh, so those updates see
                    // the new list.
                    viewModel.mergePois(pois, false)
                    invoker.updatePostGuide()
                    invoker.updateMarkers()
                    // Distinct school and campus pairs from markers and pois, kept in first-seen
                    // order; for example, markers [(1,A)] and pois [(1,A),(2,B)] give
                    // [(1,A),(2,B)].
                    val newPoints = (campusMarkers.map { m -> Pair(m.schoolId, m.campusId) } + pois.map { p -> Pair(p.schoolId, p.campusId) }).toSet().toList()
                    invoker.updatePolylines(newPoints)
                    if (!invoker.viewModel.currentKey.isEmpty() && invoker.viewModel.lastKey.toString() != invoker.viewModel.currentKey.toString()) {
                        // The safe cast yields null when the service is not a Vibrator, and the
                        // call below is then skipped.
                        val vibrator = invoker.getSystemService("vibrator") as? Vibrator
                        // A 50 ms pulse; amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                        vibrator?.vibrate(
                            VibrationEffect.createOneShot(50L, -1)
                        )
                    }
                }
            }
        }
    }
}
