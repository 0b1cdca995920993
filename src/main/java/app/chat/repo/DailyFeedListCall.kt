package app.chat.repo

/* Request body for the daily feed list. */
class DailyFeedListCall(private val repo: FeedRepository, private val query: String) {
    /**
     * This calls the api without requestResponse and returns its result as is.
     */
    suspend operator fun invoke(): Any? = repo.api.getDailyFeedList(query)
}
