package app.feed

import com.soltarex.feed.model.FeedDetailCommentListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a single response. Errors from requestResponse are not caught here and reach the
 * collector. The parameters follow FeedDetailApi.getFeedDetailCommentList.
 */
fun FeedDetailRepository.getFeedDetailCommentList(
        feedId: String,
        cursor: String,
        pageSize: Int,
        sortType: String,
        pageIndex: Int,
        limit: Int
): Flow<FeedDetailCommentListResponse?> = flow {
        val response = requestResponse({
            getApi().getFeedDetailCommentList(feedId, cursor, pageSize, sortType, pageIndex, limit)
        })
        emit(response)
    }
