package app.feed

import com.soltarex.feed.model.FeedDetailCommentReplyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a single response. Errors from requestResponse are not caught here and reach the
 * collector. The parameters follow FeedDetailApi.getFeedDetailCommentReplyList.
 */
fun FeedDetailRepository.getFeedDetailCommentReplyList(
        feedId: String,
        commentId: String,
        cursor: String,
        pageSize: Int,
        topCommentId: String,
        subjectType: Int
): Flow<FeedDetailCommentReplyModel?> = flow {
        val response = requestResponse({
            getApi().getFeedDetailCommentReplyList(feedId, commentId, cursor, pageSize, topCommentId, subjectType)
        })
        emit(response)
    }
