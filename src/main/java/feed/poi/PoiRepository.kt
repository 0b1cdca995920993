/*
 * Fetches a place's details and its linked feed posts through a PoiApiService. The service is
 * created lazily from the "common" Retrofit client, and each call is wrapped in
 * BaseRepository.requestResponse.
 */
package feed.poi

import retrofit2.RetrofitHolder
import com.soltarex.api_network.BaseRepository
import com.soltarex.feed.model.FeedModel
import com.soltarex.feed.poi.api.PoiApiService

class PoiRepository: BaseRepository() {
    /**
     * The service is created on the first call to value and then reused.
     */
    val apiService: Lazy<PoiApiService> =
        lazy {
            RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(PoiApiService::class.java)
        }

    /**
     * 获取地点信息
     * @param poiId 地点id
     * @param source 地点来源
     */
    suspend fun getPoiDetail(poiId: String, source: String?) =
        requestResponse {
            // The result is whatever requestResponse returns, which may be null.
            apiService.value.getPoiDetail(poiId, source)
        }

    /**
     * 获取地点关联帖子
     * @param poiId 地点id
     * @param cursor 分页标识符
     */
    suspend fun getPoiFeedList(poiId: String, sort: String, cursor: Int): FeedModel =
        requestResponse {
            // A null response becomes an empty FeedModel, so callers always receive an object.
            apiService.value.getPoiFeedList(poiId, sort, cursor)
        } ?: FeedModel()


}
