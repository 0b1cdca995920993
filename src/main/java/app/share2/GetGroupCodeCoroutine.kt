/*
 * Asks the share API to generate a group code for one group id and emits the result, which may be
 * null. GetGroupCodeCoroutine wraps this as a flow block.
 */
package app.share2

import com.soltarex.share.repo.GroupCodeResult
import kotlinx.coroutines.flow.FlowCollector

@Suppress("NonAsciiCharacters")
suspend fun FlowCollector<GroupCodeResult?>.`获取群邀请码` (应用网络请求: ShareRepository, 群数字编号: String) {
    // Nothing is caught here, so a failed request throws to the collector without emitting.
    val 网络数据 = 应用网络请求.requestResponse { ShareRepository.getShareApi(应用网络请求).generateGroupCode(群数字编号) }
    emit(网络数据)
}

/** The request as the share sheet's flow block: `flow(GetGroupCodeCoroutine(repository, groupId))`. */
class GetGroupCodeCoroutine(private val repository: ShareRepository, private val groupId: String) : suspend (FlowCollector<GroupCodeResult?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GroupCodeResult?>) = collector.`获取群邀请码`(repository, groupId)
}
