package app.chat.repo

import com.soltarex.api_network.BaseRepository
import com.soltarex.feed.api.FeedApi
import com.soltarex.feed.model.FeedModel
import com.soltarex.feed.model.NotificationModel
import retrofit2.RetrofitHolder

/**
 * Feed requests against the "common" client. A missing response falls back
 * to an empty model.
 */
class FeedRepository : BaseRepository() {

    /**
     * This is created eagerly, one FeedApi per repository instance.
     */
    val api: FeedApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedApi::class.java)

    /**
     * Callers cannot tell an empty default FeedModel from a missing response.
     */
    suspend fun getFeedList(feedType: String, page: Int, pageSize: String): FeedModel =
        requestResponse { api.getFeedList(feedType, page, pageSize) } ?: FeedModel()

    suspend fun getFeedNotification(version: Int): NotificationModel =
        requestResponse { api.getFeedNotification(version) } ?: NotificationModel()
}
