/*
 * Sends a comment or a reply through SendCommentFetch and requestResponse, then emits the response
 * once. Unlike the flows that emit Any?, this one emits a typed FeedDetailSendCommentResponse.
 */
package app.feed

import com.soltarex.entitys.comment.AtUsers
import com.soltarex.feed.model.FeedDetailSendCommentResponse
import com.soltarex.feed.model.SendCommentPicture
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FeedDetailSendCommentResponse>.SendCommentFlow(
    repo: FeedDetailRepository,
    feedId: String,
    parentId: String,
    content: String,
    atUsers: List<AtUsers>,
    source: Int,
    comment: List<SendCommentPicture>
) {
    // The as-cast throws ClassCastException when requestResponse returns another type. Nothing
    // here catches it, so the flow fails before emitting.
    val response = repo.requestResponse {
        repo.SendCommentFetch(
            feedId,
            parentId,
            content,
            atUsers,
            source,
            comment
        )
    } as FeedDetailSendCommentResponse
    this.emit(response)
}
