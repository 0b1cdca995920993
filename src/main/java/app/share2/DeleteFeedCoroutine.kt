/*
 * Deletes a feed post by id and emits a Result holding either a Boolean flag or the exception.
 * DeleteFeedCoroutine wraps the extension as a flow block, rerun on each collection.
 */
package app.share2

import com.soltarex.api_network.ApiException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("NonAsciiCharacters")
suspend fun FlowCollector<Result<Boolean>>.`删除伴聊` (应用网络请求: ShareRepository, 伴聊数字编号: String) {
    try {
        val 网络数据 = 应用网络请求.requestResponse { ShareRepository.getShareApi(应用网络请求).postFeedDetailDelete(伴聊数字编号) }
        // A null response still emits success, but with false. Collectors must check the value as
        // well as isSuccess.
        emit (Result.success(网络数据 != null))
    } catch (网络请求失败: Exception) {
        // 40201 is treated as a successful deletion
        if (网络请求失败 is ApiException && 网络请求失败.code == 40201) {
            emit (Result.success(true))
        } else {
            emit(Result.failure(网络请求失败))
        }
    }
}

/** The request as the share sheet's flow block: `flow(DeleteFeedCoroutine(repository, postId))`. */
class DeleteFeedCoroutine(private val repository: ShareRepository, private val postId: String) : suspend (FlowCollector<Result<Boolean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Boolean>>) = collector.`删除伴聊`(repository, postId)
}
