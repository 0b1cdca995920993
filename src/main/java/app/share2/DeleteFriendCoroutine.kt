/*
 * Calls deleteFriend for one user id and emits true, or false on an ApiException.
 * DeleteFriendCoroutine wraps this as a flow block that runs again on each collection.
 */
package app.share2

import com.soltarex.api_network.ApiException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("NonAsciiCharacters")
suspend fun FlowCollector<Boolean>.`删除好友` (应用网络请求: ShareRepository, 用户数字编号: String) {
    try {
        应用网络请求.requestResponse { ShareRepository.getShareApi(应用网络请求).deleteFriend(用户数字编号) }
        // True only means no ApiException was thrown. The response value is ignored.
        emit (true)
    } catch (e: ApiException) { emit (false) }
}

/** The request as the share sheet's flow block: `flow(DeleteFriendCoroutine(repository, userId))`. */
class DeleteFriendCoroutine(private val repository: ShareRepository, private val userId: String) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) = collector.`删除好友`(repository, userId)
}
