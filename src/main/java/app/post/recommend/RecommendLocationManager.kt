/*
 * Keeps a list of recommended points of interest near given coordinates or the user's campus,
 * published through a flow that replays the latest list. On construction it restores a list saved
 * in KvStore if the save is under the TTL old. fetchRecommendLocation requests a fresh list, and
 * LocationFlowEmitter pushes each response into the flow and starts a save. loading blocks
 * overlapping fetches, and errorMessage holds the last failure text.
 */
package app.post.recommend

import app.account.AccountUtils
import app.chat.display.GsonHolder
import app.post.PostRepository
import app.post.fetchRecommendLocation
import com.google.gson.reflect.TypeToken
import com.soltarex.common.account.data.School
import com.soltarex.entitys.PoiSearchData
import com.soltarex.entitys.PoiSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import storage.KvStore

class RecommendLocationManager {

    private val scope = CoroutineScope(Dispatchers.Default)
    @JvmField
    internal var cacheTimestamp = 0L
    private val locationApi = PostRepository()

    // Cached state
    val resultFlow: MutableSharedFlow<List<PoiSearchResult>> = MutableSharedFlow(1)
    val results: SharedFlow<List<PoiSearchResult>> = resultFlow
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessage.asStateFlow()
    private val cacheTtl = 10 * 60 * 1000L // 10 minutes

    init {
        scope.launch {
            try {
                // Any exception while reading or parsing falls to the catch, which calls
                // clearCache and publishes an empty list.
                cacheTimestamp = KvStore.forName("_post_recommend_location_key")
                    .getLong("_recommend_location_cache_create_time")
                val json = KvStore.forName("_post_recommend_location_key")
                    .getString("_recommend_location_cache", "")
                // Example: a save made 4 minutes ago gives 240000 < 600000, so its list is
                // emitted. At 11 minutes nothing is emitted, and results has nothing to replay.
                if (json.isNotEmpty() && System.currentTimeMillis() - cacheTimestamp < cacheTtl) {
                    val list = GsonHolder.getGson().fromJson<List<PoiSearchResult>>(
                        json, object : TypeToken<List<PoiSearchResult>>() {}.type
                    )
                    // Gson can return null, for example for a JSON "null", so an empty list is
                    // emitted instead.
                    resultFlow.emit(list ?: emptyList())
                }
            } catch (e: Exception) {
                clearCache()
            }
        }
    }

    suspend fun clearCache() {
        resultFlow.emit(emptyList())
        // With the timestamp at 0, the elapsed time in getCachedResults is far past the TTL, so it
        // returns an empty list.
        cacheTimestamp = 0
        _errorMessage.value = null
    }

    fun fetchRecommendLocation(latitude: Double, longitude: Double) {
        // Only the caller that flips false to true starts a fetch. Calls made while a fetch runs
        // return at once, and the finally block clears the flag.
        if (!_loading.compareAndSet(false, true)) return
        scope.launch {
            try {
                _errorMessage.value = null

                val schoolInfo = AccountUtils.getSchoolInfo()
                val (lat, lon) = resolveCoordinates(latitude, longitude, schoolInfo)
                val schoolId = schoolInfo?.schoolId ?: "0"
                val campusId = schoolInfo?.campusInfo?.campusId ?: "0"

                // The repository takes longitude before latitude.
                locationApi.fetchRecommendLocation(schoolId, campusId, lon, lat)
                    .collect(LocationFlowEmitter())
            } catch (e: Exception) {
                _errorMessage.value = "推荐地址获取失败: ${e.message}"
            } finally {
                _loading.value = false
            }
        }
    }

    fun getCachedResults(): List<PoiSearchResult> {
        val elapsed = System.currentTimeMillis() - cacheTimestamp
        return if (elapsed < cacheTtl) {
            // The flow replays one value, so replayCache holds at most the latest list.
            resultFlow.replayCache.firstOrNull() ?: emptyList()
        } else {
            emptyList()
        }
    }

    private inner class LocationFlowEmitter : FlowCollector<PoiSearchData?> {
        override suspend fun emit(value: PoiSearchData?) {
            val pois = value?.pois ?: emptyList()
            resultFlow.emit(pois)
            // The save runs in its own coroutine, so emit does not wait for it.
            scope.launch { SaveRecommendLocationCache(pois, this@RecommendLocationManager, null).invoke(this, null) }
        }
    }

    companion object {
        @Volatile
        var instance: RecommendLocationManager? = null

        fun resolveCoordinates(latitude: Double, longitude: Double, schoolInfo: School?): Pair<Double, Double> {
            // A 0.0 in either coordinate counts as missing. For (0.0, 116.3), the campus location
            // is used, and if the campus has none, the inputs come back unchanged.
            return if (latitude != 0.0 && longitude != 0.0) {
                latitude to longitude
            } else {
                val location = schoolInfo?.campusInfo?.campusLocation
                val lat = location?.latitude ?: latitude
                val lng = location?.longitude ?: longitude
                lat to lng
            }
        }
    }
}
