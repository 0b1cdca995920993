package com.soltarex.map.ui

import ae.BoundsCollector
import ae.BoundsLambda
import ae.FindPoisCollector
import ae.FindPoisLambda
import ae.InitialLoadLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c8.ValueSupplier
import ca.ResultState
import ca.launchAsStateFlow
import ce.PoiFilterKey
import com.soltarex.common.account.data.LocationInfo
import com.soltarex.entitys.Location
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.SchoolModel
import com.soltarex.map.api.MapApi
import com.xiaomi.push.q0_2
import com.lorvodex.redmap.basemap.model.XYLatLng
import g30.z1_2
import he.MapUiState
import i8.FloatSupplier
import i8.InstanceSupplier
import jc.AccountManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mc.PageStateReporter
import mv.MapSettings
import tb.OnPoiLoadCallback
import yr.RetrofitHolder
import zd.BottomContentState
import zd.BottomState
import zd.SchoolCampus
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.ServiceLoader

class MapViewModel : ViewModel() {

    private val mapApi: MapApi = RetrofitHolder
        .getClient("common")
        .create(MapApi::class.java)
    val mapSettings: MapSettings by lazy(InstanceSupplier(19))

    companion object {
        private val ZOOM_DEFAULTS_LAZY = lazy(FloatSupplier(19))
        private val DEFAULT_ZOOM_LAZY = lazy(ValueSupplier(16))

        fun getDefaultZoom(): Float = ZOOM_DEFAULTS_LAZY.value

        fun getLocationSchoolId() = AccountManager.getLocationInfo()?.schoolId ?: ""
        fun getSchoolName() = AccountManager.getSchool()?.fullName ?: ""
        fun getCampusId2() = AccountManager.getSchool()?.campusInfo?.campusId ?: ""

        fun MapViewModel.loadIfEmpty() {
            if (uiState.value.mode == 0) {
                viewModelScope.launch(block = InitialLoadLambda(this, null))
            }
        }

        // Keeps target entries whose id is allowed (dropping repeated ids), then appends incoming entries with unseen ids.
        fun mergePoisById(
            target: ArrayList<PoiOnMap>,
            incoming: ArrayList<PoiOnMap>,
            keepIds: Set<String>
        ) {
            val seen = HashSet<String>(target.size + incoming.size)
            val iter = target.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                // A target entry survives only if its id is allowed and not seen before, so later
                // duplicates drop out; ids kept here also block matching incoming entries.
                // Example: target [a, b, a], keepIds {a}, incoming [b, c] gives [a, b, c]. An
                // empty keepIds empties target before the append.
                if (item.id in keepIds && seen.add(item.id)) continue
                iter.remove()
            }
            for (item in incoming) {
                if (seen.add(item.id)) target += item
            }
        }
    }

    sealed class MapEvent {
        data class CampusSelected(val campusId: String) : MapEvent()
        object ReloadRequested : MapEvent()
        data class DistinctSchoolSelected(val schoolId: String, val campusId: String) : MapEvent()
        object ShowMap : MapEvent()
        object ShowList : MapEvent()
        object OpenSearch : MapEvent()
        object CloseSearch : MapEvent()
        object Dismiss : MapEvent()
        object ClearSelection : MapEvent()
    }

    private val eventChannel = Channel<MapEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    private val poiList = ArrayList<PoiOnMap>()
    private val secondaryPoiList = ArrayList<PoiOnMap>()
    private val pendingList = ArrayList<PoiOnMap>()
    private val tempPoiList = ArrayList<PoiOnMap>()
    private val filteredPoiList = ArrayList<PoiOnMap>()

    private val cacheMap = LinkedHashMap<String, Any>()

    val uiState = MutableStateFlow(MapUiState(0))
    var mainUpdateCount = 0
    var extraUpdateCount = 0
    var auxUpdateCount = 0
    var zoomLevel = getDefaultZoom()
    private val locationState = MutableStateFlow<ResultState<LocationInfo>>(ResultState.Loading)
    val locationFlow: StateFlow<ResultState<LocationInfo>> = locationState
    var bottomState: BottomState = BottomState.Default
    val auxItems = ArrayList<Any>()

    fun updateBottomContentState(state: BottomContentState) {
        viewModelScope.launch {
            val new = uiState.value.copy(mode = state.mode)
            // When no PageStateReporter implementation is found, reporting is skipped but the
            // state is still updated.
            ServiceLoader.load(PageStateReporter::class.java)?.firstOrNull()
                ?.report(state.visible, "root/add_friend")
            uiState.value = new
        }
    }

    // Latest selection, an earlier non-empty selection kept as fallback, and the selection before the latest change.
    private val currentCampus = SchoolCampus(0)
    private val fallbackCampus = SchoolCampus(0)
    private val previousCampus = SchoolCampus(0)

    private var categoryIdSets: Map<PoiFilterKey, Set<String>> = emptyMap()

    var selectedPoi: PoiOnMap? = null

    var mapCenter: XYLatLng? = null

    fun getCampusList(): List<com.soltarex.entitys.CampusInfo> =
        schoolModel?.campusInfo ?: emptyList()

    /**
     * A campus matching the account campus id in schoolModel wins. Otherwise one is built from the
     * account's own campus data.
     */
    fun resolveCampus(): com.soltarex.entitys.CampusInfo? {
        return getCampusList().firstOrNull { it.campusId == getCampusId2() }
            ?: AccountManager.getSchool()?.campusInfo?.let {
                com.soltarex.entitys.CampusInfo(
                    it.campusId,
                    it.campusName,
                    "",
                    q0_2.v1(it.campusPolygon),
                    q0_2.v1(it.expandCampusPolygon),
                    Location(
                        it.campusLocation.latitude,
                        it.campusLocation.longitude
                    ),
                    it.defaultZoomLevel,
                    it.minZoomLevel,
                    it.maxZoomLevel
                )
            }
    }

    var schoolModel: SchoolModel? = null

    fun getSchoolId(): String {
        return AccountManager.getSchool()?.schoolId.orEmpty()
    }

    /**
     * A selection counts only when both ids are non-empty. The returned object is the live field,
     * so a later setCampus changes it.
     */
    fun getEffectiveCampus(): SchoolCampus {
        val cur = currentCampus
        if (cur.schoolId.isNotEmpty() && cur.campusId.isNotEmpty()) return cur
        val fb = fallbackCampus
        if (fb.schoolId.isEmpty() || fb.campusId.isEmpty()) {
            return SchoolCampus(getSchoolId(), getCampusId2())
        }
        return fb
    }

    /**
     * Fallback takes the old selection only when it was non-empty, while previous always takes it.
     * On the first call, fallback takes the new selection. Example: setCampus(s1, c1) then
     * setCampus(s2, c2) leaves current s2/c2 and both fallback and previous s1/c1.
     */
    fun setCampus(schoolId: String, campusId: String) {
        val cur = currentCampus
        if (!cur.isEmpty()) {
            fallbackCampus.schoolId = cur.schoolId
            fallbackCampus.campusId = cur.campusId
        }
        previousCampus.schoolId = cur.schoolId
        previousCampus.campusId = cur.campusId
        cur.schoolId = schoolId
        cur.campusId = campusId
        val fb = fallbackCampus
        if (fb.isEmpty()) {
            fb.schoolId = schoolId
            fb.campusId = campusId
        }
    }

    fun isSchoolChanged(): Boolean {
        val locSchool = getLocationSchoolId()
        // Returns false when the location has no school id.
        return locSchool.isNotEmpty() && getSchoolId() != locSchool
    }

    var loadJob: z1_2? = null
    var loading: Boolean = false

    /**
     * Launching keeps callers from suspending. receiveAsFlow hands each event to a single
     * collector.
     */
    fun send(event: MapEvent) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    /**
     * Collecting a StateFlow never completes, so this returns only through cancellation or an
     * exception.
     */
    suspend fun loadPoisNearby(latLng: XYLatLng, callback: OnPoiLoadCallback): Nothing {
        launchAsStateFlow(viewModelScope, FindPoisLambda(this, latLng, null))
            .collect(FindPoisCollector(this, callback))
    }

    suspend fun loadPoisInBounds(
        southwest: XYLatLng,
        northeast: XYLatLng,
        center: XYLatLng,
        zoom: Float
    ): Nothing {
        launchAsStateFlow(
            viewModelScope,
            BoundsLambda(this, center, southwest, northeast, zoom, null)
        ).collect(BoundsCollector(this))
    }

    fun updatePois(rawGroups: List<PoiOnMap>?, incremental: Boolean) {
        // Null or empty input leaves all lists and counters untouched.
        rawGroups ?: return
        if (rawGroups.isEmpty()) return

        val buffer = pendingList

        // In a full refresh, POIs with posts go to poiList and the rest to secondaryPoiList. The
        // incremental branch only touches poiList.
        if (!incremental) {
            val mainList = ArrayList<PoiOnMap>(rawGroups.size)
            val sideList = ArrayList<PoiOnMap>(rawGroups.size)
            for (poi in rawGroups) {
                if (poi.posts.isNotEmpty()) {
                    mainList += poi
                } else {
                    sideList += poi
                }
            }

            val primarySet = categoryIdSets[PoiFilterKey.Primary.All]
            val secondarySet = categoryIdSets[PoiFilterKey.Secondary.All]
            val tertiarySet = categoryIdSets[PoiFilterKey.Tertiary.All]
            val quaternarySet = categoryIdSets[PoiFilterKey.Quaternary.All]
            val keepIds = HashSet<String>((primarySet?.size ?: 0) + (secondarySet?.size
                ?: 0) + (tertiarySet?.size ?: 0) + (quaternarySet?.size ?: 0))

            // The keep set is the union of the four category sets; a missing set adds nothing. If
            // all are missing, poiList becomes just the deduplicated mainList.
            primarySet?.let { keepIds.addAll(it) }
            secondarySet?.let { keepIds.addAll(it) }
            tertiarySet?.let { keepIds.addAll(it) }
            quaternarySet?.let { keepIds.addAll(it) }

            mergePoisById(poiList, mainList, keepIds)
            mainUpdateCount++

            val extraKeep = categoryIdSets[PoiFilterKey.WithoutPosts.All] ?: emptySet()
            // Without a WithoutPosts set, secondaryPoiList is wholly replaced by sideList.
            mergePoisById(secondaryPoiList, sideList, extraKeep)
            extraUpdateCount++
            buffer.clear()
        } else {
            val indexed = HashMap<String, PoiOnMap>(poiList.size)
            for (existing in poiList) {
                indexed[existing.id] = existing
            }

            val mergedNew = ArrayList<PoiOnMap>(rawGroups.size)
            for (incoming in rawGroups) {
                val existing = indexed[incoming.id]
                if (existing != null) {
                    // The existing object is reused with its posts replaced in place, so every
                    // holder of that instance sees the new posts.
                    existing.posts.clear()
                    existing.posts.addAll(incoming.posts)
                    mergedNew += existing
                } else {
                    mergedNew += incoming
                }
            }

            val existingIds = HashSet<String>(mergedNew.size)
            for (item in mergedNew) {
                existingIds += item.id
            }
            // Updated and new ids are removed and then reinserted at the front in rawGroups order.
            // Example: poiList [a, b, c] with rawGroups [c, d] becomes [c, d, a, b].
            val iter = poiList.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.id in existingIds) {
                    iter.remove()
                }
            }
            poiList.addAll(0, mergedNew)
            buffer.clear()
            // The buffer holds only the latest incremental batch; a full refresh leaves it empty.
            buffer.addAll(rawGroups)
            mainUpdateCount++
        }
    }
}
