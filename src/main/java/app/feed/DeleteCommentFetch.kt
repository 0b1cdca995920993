/*
 * Forwards a comment deletion to the API, passing commentId before feedId.
 */
package app.feed

suspend fun FeedDetailRepository.DeleteCommentFetch(
    feedId: String,
    commentId: String,
    danger: Int
) = api.postFeedDetailDeleteComment(commentId, feedId, danger)
