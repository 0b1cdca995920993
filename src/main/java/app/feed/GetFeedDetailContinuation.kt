package app.feed

import com.soltarex.api_network.ApiException
import com.soltarex.feed.model.FeedDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Failures are emitted as Result.failure rather than thrown, so collectors must check each Result.
 */
fun FeedDetailRepository.getFeedDetail(feedId: String): Flow<Result<FeedDetailResponse?>> = flow {
        try {
            val response = requestResponse({ getApi().getFeedDetail(feedId) })
            emit(Result.success(response))
        } catch (e: ApiException) {
            // Code 40201 becomes a failure whose message is exactly "POST_DELETED".
            if (e.code == 40201) {
                emit(Result.failure(Exception("POST_DELETED")))
            } else {
                emit(Result.failure(e))
            }
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }
