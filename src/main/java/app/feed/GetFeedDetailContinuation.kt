/*
 * Wraps one feed detail request in a flow that emits a single Result instead of throwing. An
 * ApiException with code 40201 becomes a failure whose message is POST_DELETED, and any other
 * Exception is passed through as the failure.
 */
package app.feed

import com.soltarex.api_network.ApiException
import com.soltarex.feed.model.FeedDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FeedDetailRepository.getFeedDetail(feedId: String): Flow<Result<FeedDetailResponse?>> = flow {
        val result: Result<FeedDetailResponse?> = try {
            val response = requestResponse({ getApi().getFeedDetail(feedId) })
            Result.success(response)
        } catch (e: ApiException) {
            if (e.code == 40201) {
                Result.failure(Exception("POST_DELETED"))
            } else {
                Result.failure(e)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
