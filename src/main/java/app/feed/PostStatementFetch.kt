/*
 * Sends a post's id, age and status to the statement endpoint unchanged.
 */
package app.feed

suspend fun FeedDetailRepository.PostStatementFetch(
    id: Long,
    age: String,
    status: Int
) = api.postFeedDetailStatement(
    id,
    age,
    status
)
