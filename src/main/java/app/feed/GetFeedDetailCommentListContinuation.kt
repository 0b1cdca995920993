package app.feed

import com.soltarex.feed.model.FeedDetailCommentListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a single response. Errors from requestResponse are not caught here and reach the
 * collector. Arguments are forwarded by name, so their order may differ.
 */
fun FeedDetailRepository.getFeedDetailCommentList(
        feedId: String,
        selectedType: String,
        page: Int,
        pageSize: Int,
        sortType: Int,
        userId: String
): Flow<FeedDetailCommentListResponse> = flow {
        val response = requestResponse({
            getApi().getFeedDetailCommentList(
                    feedId = feedId,
                    selectedType = selectedType,
                    page = page,
                    userId = userId,
                    pageSize = pageSize,
                    sortType = sortType
            )
        })
        emit(response)
    }
