package app.feed

import com.soltarex.entitys.comment.AtUsers
import com.soltarex.feed.model.FeedDetailSendCommentRequest
import com.soltarex.feed.model.SendCommentPicture

/**
 * parentId is the comment replied to (empty for a first-level comment). comment is sent as
 * pictures.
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
        postId = feedId,
        content = content,
        targetCommentId = parentId,
        atUsers = atUsers,
        subjectType = source,
        pictures = comment
    )
)
