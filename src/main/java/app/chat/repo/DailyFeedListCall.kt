package app.chat.repo

import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.daily.feed.DailyFeedListModel

/* Request body for the daily feed list. */
class DailyFeedListCall(private val repo: FeedRepository, private val query: String) {
    /**
     * This calls the api without requestResponse and returns its result as is.
     */
    suspend operator fun invoke(): BaseResponse<DailyFeedListModel> = repo.api.getDailyFeedList(query)
}
