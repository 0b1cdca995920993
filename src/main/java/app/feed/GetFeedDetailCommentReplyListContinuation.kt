package app.feed

import com.soltarex.feed.model.FeedDetailCommentReplyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a single response. Errors from requestResponse are not caught here and reach the
 * collector. Arguments are forwarded by name, so their order may differ.
 */
fun FeedDetailRepository.getFeedDetailCommentReplyList(
        feedId: String,
        selectedType: String,
        commentId: String,
        page: Int,
        pageSize: Int,
        userId: String
): Flow<FeedDetailCommentReplyModel> = flow {
        val response = requestResponse({
            getApi().getFeedDetailCommentReplyList(
                    feedId = feedId,
                    selectedType = selectedType,
                    commentId = commentId,
                    page = page,
                    userId = userId,
                    pageSize = pageSize
            )
        })
        emit(response)
    }
