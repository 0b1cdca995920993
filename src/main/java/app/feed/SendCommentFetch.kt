package app.feed

import com.soltarex.entitys.comment.AtUsers
import com.soltarex.feed.model.FeedDetailSendCommentRequest
import com.soltarex.feed.model.SendCommentPicture

/**
 * An empty feedId is sent as a null feed_id. The other fields pass through unchanged, and comment
 * is sent as pictures.
 */
suspend fun FeedDetailRepository.SendCommentFetch(
    feedId: String,
    parentId: String,
    content: String,
    atUsers: List<AtUsers>,
    source: Int,
    comment: List<SendCommentPicture>
) = api.postFeedDetailSendComment(
    FeedDetailSendCommentRequest(
        parent_id = parentId,
        source_content = content,
        feed_id = feedId.ifEmpty { null },
        at_users = atUsers,
        source_type = source,
        pictures = comment
    )
)
