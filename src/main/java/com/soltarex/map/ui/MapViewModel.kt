package com.soltarex.map.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountUtils
import app.campus.MapSettings
import app.map.action.distinctSchoolFetcher
import app.map.action.mapFeedV2Fetcher
import app.mapdata.CampusMarkerInfo
import app.mapdata.PetConfig
import com.soltarex.common.school.SchoolInfo
import mapdata.MapLoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.mapdata.PoiModelList
import app.network.call.RequestResult
import app.network.call.StateFlowFactory
import com.soltarex.entitys.PoiOnMapList
import ce.PoiFilterKey
import com.soltarex.common.account.data.LocationInfo
import com.soltarex.entitys.Location
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PostModel
import com.soltarex.entitys.Polygon
import com.soltarex.entitys.SchoolModel
import com.soltarex.entitys.map.DistinctSchoolModel
import com.soltarex.map.api.MapApi
import com.lorvodex.redmap.basemap.model.XYLatLng
import he.MapUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mc.PageStateReporter
import retrofit2.RetrofitHolder
import tb.OnPoiLoadCallback
import zd.BottomContentState
import zd.BottomState
import zd.SchoolCampus
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.ServiceLoader

class MapViewModel : ViewModel() {

    val mapApi: MapApi = RetrofitHolder.RetrofitClients
        .getClientOrThrow("common")
        .create(MapApi::class.java)
    // The campus config's map settings, else the defaults (as FitBoundsAction reads them).
    val mapSettings: MapSettings by lazy { MapSettings(0) }

    companion object {
        private val ZOOM_DEFAULTS_LAZY = lazy { 16f }

        fun getDefaultZoom(): Float = ZOOM_DEFAULTS_LAZY.value

        fun getLocationSchoolId() = AccountUtils.getTargetLocation()?.schoolId ?: ""
        fun getSchoolName() = AccountUtils.getSchoolInfo()?.fullName ?: ""
        fun getCampusId2() = AccountUtils.getSchoolInfo()?.campusInfo?.campusId ?: ""

        fun MapViewModel.loadIfEmpty() {
            if (uiState.value.mode == 0) {
                viewModelScope.launch { loadPois(getEffectiveCampus().schoolId, getEffectiveCampus().campusId) }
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
        // The events that MapEventCollector handles (the map's header, controls and school panel).
        object MapEventFocused : MapEvent()
        object MapEventDismissed : MapEvent()
        object MapEventCleared : MapEvent()
        object MapEventLoaded : MapEvent()
        object MapEventRefreshed : MapEvent()
        object MapEventExpanded : MapEvent()
        object ActivityImageReset : MapEvent()
        data class ActivityImageChanged(val right: Float) : MapEvent()
    }

    private val eventChannel = Channel<MapEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    // poiList: POIs with posts; secondaryPoiList: nearby POIs without posts; pendingList: the
    // latest incremental batch (the user's own updates); tempPoiList: posts spread over the view.
    @JvmField val poiList = ArrayList<PoiOnMap>()
    @JvmField val secondaryPoiList = ArrayList<PoiOnMap>()
    @JvmField val pendingList = ArrayList<PoiOnMap>()
    @JvmField val tempPoiList = ArrayList<PoiOnMap>()
    private val filteredPoiList = ArrayList<PoiOnMap>()

    private val cacheMap = LinkedHashMap<String, Any>()

    val uiState = MutableStateFlow(MapUiState(0))
    var mainUpdateCount = 0
    var extraUpdateCount = 0
    var auxUpdateCount = 0
    @JvmField var zoomLevel = getDefaultZoom()
    private val locationState = MutableStateFlow<RequestResult<LocationInfo>>(loadingState())
    val locationFlow: StateFlow<RequestResult<LocationInfo>> = locationState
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
    private val currentCampus = SchoolCampus()
    private val fallbackCampus = SchoolCampus()
    private val previousCampus = SchoolCampus()

    private var categoryIdSets: Map<PoiFilterKey, Set<String>> = emptyMap()

    @JvmField
    var selectedPoi: PoiOnMap? = null

    var mapCenter: XYLatLng? = null

    /** The nearby schools (the distinct-school query) that the school switch panel offers. */
    val markers = ArrayList<DistinctSchoolModel>()

    /** The user's last located position (null until located). */
    var myLocation: XYLatLng? = null

    fun getCampusList(): List<com.soltarex.entitys.CampusInfo> =
        schoolModel?.campusInfo ?: emptyList()

    /**
     * A campus matching the account campus id in schoolModel wins. Otherwise one is built from the
     * account's own campus data.
     */
    fun resolveCampus(): com.soltarex.entitys.CampusInfo? {
        return getCampusList().firstOrNull { it.campusId == getCampusId2() }
            ?: AccountUtils.getSchoolInfo()?.campusInfo?.let {
                com.soltarex.entitys.CampusInfo(
                    it.campusId,
                    it.campusName,
                    "",
                    Polygon(it.campusPolygon.polygonType, it.campusPolygon.coordinates.map { p -> Location(p.latitude, p.longitude) }),
                    Polygon(it.expandCampusPolygon.polygonType, it.expandCampusPolygon.coordinates.map { p -> Location(p.latitude, p.longitude) }),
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
        return AccountUtils.getSchoolInfo()?.schoolId.orEmpty()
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

    /** The shown school and campus (the key of the map's school-scoped requests). */
    val currentKey: SchoolCampus get() = getEffectiveCampus()

    /** The school and campus shown before the latest change. */
    val lastKey: SchoolCampus get() = previousCampus

    /** The map's state as the barrages read it: the shown school and campus. */
    fun getMapState(): SchoolCampus = getEffectiveCampus()

    fun isSchoolChanged(): Boolean {
        val locSchool = getLocationSchoolId()
        // Returns false when the location has no school id.
        return locSchool.isNotEmpty() && getSchoolId() != locSchool
    }

    // ---- what the map screen (MapActivity and its marker layers) reads ----

    /** Other schools' campuses with posts in the viewport (the school marker layer). */
    @JvmField val draftPois = ArrayList<CampusMarkerInfo>()

    /** The posts of the campus whose school marker was tapped last (MapEventListener), before its load. */
    @JvmField val pendingPois = ArrayList<PostModel>()

    /** The campus pet (the pet marker layer), once its config is loaded. */
    @JvmField var pendingState: PetConfig? = null

    /** Campus outlines' points, by "schoolId_campusId". */
    val roadPointsCache = HashMap<String, List<XYLatLng>>()

    @JvmField var isPostPanelShowing = false
    @JvmField var isPoiPanelShowing = false

    private val loadStateFlow = MutableStateFlow(MapLoadState.Idle)
    val loadStates: StateFlow<MapLoadState> = loadStateFlow
    val loadState: MapLoadState get() = loadStateFlow.value

    private val poiUpdateFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** A tick each time the POI lists change. */
    val poiUpdates: SharedFlow<Unit> = poiUpdateFlow

    private val roadSegmentFlow = MutableSharedFlow<List<Pair<String, String>>>(replay = 1)
    /** The (schoolId, campusId) pairs of the loaded POIs, whose campus outlines the map draws. */
    val roadSegments: SharedFlow<List<Pair<String, String>>> = roadSegmentFlow

    private val campusListFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** A tick when the school's campuses or the nearby schools change. */
    val campusListUpdates: SharedFlow<Unit> = campusListFlow

    private val petFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** A tick when the campus pet changes. */
    val featuredMarkerUpdates: SharedFlow<Unit> = petFlow

    private val panelCloseFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Requests to close the detail panels over the map. */
    val panelCloseRequests: SharedFlow<Unit> = panelCloseFlow

    /** The shown school's info, once loaded. */
    val schoolInfo = MutableStateFlow<SchoolModel?>(null)

    private val schoolApi: SchoolInfo by lazy {
        RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(SchoolInfo::class.java)
    }

    fun closePanels() {
        panelCloseFlow.tryEmit(Unit)
    }

    /** Loads the school with its campuses; a failed request leaves the last one. */
    suspend fun loadSchool(schoolId: String) {
        val school = try {
            schoolApi.querySchoolInfo(schoolId).data
        } catch (e: Exception) {
            null
        } ?: return
        schoolModel = school
        schoolInfo.value = school
        campusListFlow.tryEmit(Unit)
    }

    /** Shows the given campus of the school; the user's own school's campus is remembered. */
    fun switchCampus(schoolId: String, campusId: String, schoolStatus: Int) {
        setCampus(schoolId, campusId)
        if (schoolId == getSchoolId()) {
            AccountUtils.setLastCampusId(campusId)
        }
    }

    /** The POI changes the screen redraws its markers for. */
    fun observePoiChanges(): SharedFlow<Unit> = poiUpdates

    /** The unread counts of the map's notices (the header badges), loaded once per collection. */
    fun observeMapNotices(): StateFlow<RequestResult<*>> = requestState { mapApi.getFeedNotification(2) }

    /** Keeps the POIs around the user (else the map centre) loaded; returns only when cancelled. */
    suspend fun pollNearbyUpdates() {
        val at = myLocation ?: mapCenter ?: return
        loadPoisNearby(at) { pois -> roadSegmentFlow.tryEmit(campusPairs(pois)) }
    }

    /** Loads the schools near the camera target (the school switch panel lists them). */
    suspend fun loadNearbyCampus(target: XYLatLng?, zoom: Float) {
        zoomLevel = zoom
        loadCampusArea(target)
    }

    /** Centres the map on target and loads the schools near it. */
    suspend fun loadCampusArea(target: XYLatLng?) {
        target ?: return
        mapCenter = target
        val nearby = try {
            distinctSchoolFetcher(20, target.latitude, target.longitude).data?.distinctSchoolModel
        } catch (e: Exception) {
            null
        } ?: return
        markers.clear()
        markers.addAll(nearby)
        campusListFlow.tryEmit(Unit)
    }

    /** Loads the campus pet of the shown campus. */
    suspend fun loadExtraMarkers() {
        val campus = getEffectiveCampus()
        val pet = try {
            mapApi.getPetConfig(campus.schoolId, campus.campusId).data
        } catch (e: Exception) {
            null
        }
        pendingState = if (pet != null && pet.isComplete()) pet else null
        petFlow.tryEmit(Unit)
    }

    /**
     * The outline points of the given campuses whose schools are in schoolIds, keyed
     * "schoolId_campusId" and kept in roadPointsCache. A campus without a polygon gets none.
     */
    suspend fun loadRoadPoints(
        schoolIds: Set<String>,
        campusPairs: List<Pair<String, String>>
    ): List<Pair<String, List<XYLatLng>>> {
        val schools = try {
            schoolApi.queryBatchSchoolsInfo(schoolIds.toList()).data?.schoolCampusesList
        } catch (e: Exception) {
            null
        } ?: return emptyList()
        val result = ArrayList<Pair<String, List<XYLatLng>>>()
        for (info in schools) {
            for ((schoolId, campusId) in campusPairs.filter { it.first == info.schoolId }) {
                val points = info.campusInfo.firstOrNull { it.campusId == campusId }
                    ?.campusPolygon?.coordinates?.map { XYLatLng(it.latitude, it.longitude) }
                if (!points.isNullOrEmpty()) {
                    val key = "${schoolId}_$campusId"
                    roadPointsCache[key] = points
                    result += Pair(key, points)
                }
            }
        }
        return result
    }

    /** Reports the post read (the POI marker's first post, once it shows on the map). */
    fun markPostRead(postId: String) {
        viewModelScope.launch {
            try {
                mapApi.postMapFeedRead(mapOf("post_ids" to listOf(postId)))
            } catch (e: Exception) {
                // A failed report is dropped; the next showing of the marker does not retry it.
            }
        }
    }

    private fun campusPairs(pois: List<PoiOnMap>): List<Pair<String, String>> =
        pois.map { Pair(it.schoolId, it.campusId) }.distinct()

    var loadJob: Job? = null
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
        val campus = getEffectiveCampus()
        requestState {
            mapApi.getMapAdaptFeed(campus.schoolId, campus.campusId, 0L, 0, "${latLng.longitude},${latLng.latitude}", "")
        }.collect { state ->
            if (state is RequestResult.SuccessResult<*>) {
                val pois = (state.data as PoiOnMapList?)?.pois ?: emptyList()
                updatePois(pois, false)
                callback.onPoiLoaded(pois)
            }
        }
    }

    suspend fun loadPoisInBounds(
        southwest: XYLatLng,
        northeast: XYLatLng,
        center: XYLatLng,
        zoom: Float
    ): Nothing {
        requestState { mapFeedV2Fetcher(southwest, northeast, center, zoom) }.collect { state ->
            if (state is RequestResult.SuccessResult<*>) {
                val list = state.data as PoiModelList?
                if (list != null) {
                    draftPois.clear()
                    draftPois.addAll(list.campusMarkers)
                }
                updatePois(list?.pois, true)
            }
        }
    }

    /** Loads the POIs of the school's campus around the user's location (the map's main load). */
    suspend fun loadPois(schoolId: String, campusId: String) {
        val at = myLocation
        loadStateFlow.value = MapLoadState.Loading
        val state = requestState {
            mapApi.getMapAdaptFeed(schoolId, campusId, 0L, 0, if (at == null) "" else "${at.longitude},${at.latitude}", "")
        }.first { it !is RequestResult.LoadingResult }
        if (state is RequestResult.SuccessResult<*>) {
            val pois = (state.data as PoiOnMapList?)?.pois ?: emptyList()
            updatePois(pois, false)
            uiState.value = uiState.value.copy(mode = 1)
            roadSegmentFlow.tryEmit(campusPairs(pois))
            loadStateFlow.value = MapLoadState.Success
        } else {
            loadStateFlow.value = MapLoadState.Failed
        }
    }

    /** The request's state (loading, then its success or error), started in viewModelScope. */
    @Suppress("UNCHECKED_CAST")
    private fun requestState(call: suspend () -> Any?): StateFlow<RequestResult<*>> =
        StateFlowFactory.launchRequest(viewModelScope, call as Function1<*, *>) as StateFlow<RequestResult<*>>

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
        poiUpdateFlow.tryEmit(Unit)
    }

}

@Suppress("UNCHECKED_CAST")
private fun <T> loadingState(): RequestResult<T> = RequestResult.LoadingResult.instance as RequestResult<T>
