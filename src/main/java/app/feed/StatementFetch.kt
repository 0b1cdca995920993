/*
 * Reads one feed's statement by id straight from the API.
 */
package app.feed

suspend fun FeedDetailRepository.StatementFetch(feedId: String) = api.getFeedDetailStatement(feedId)
