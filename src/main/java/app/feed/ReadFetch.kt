/*
 * Marks one post read using a one-element post_ids list, with read_source fixed at 1.
 */
package app.feed

suspend fun FeedDetailRepository.ReadFetch(postId: String?) = api.postFeedRead(
    mapOf(
        "post_ids" to listOf(postId),
        "read_source" to 1
    )
)
