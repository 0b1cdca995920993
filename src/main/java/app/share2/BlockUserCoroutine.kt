package app.share2

import com.soltarex.api_network.ApiException
import kotlinx.coroutines.flow.FlowCollector

@Suppress("NonAsciiCharacters")
suspend fun FlowCollector<Boolean>.`拉黑用户` (应用网络请求: ShareRepository, 用户数字编号: String) {
    // Only ApiException becomes false; other exceptions reach the collector.
    try { 应用网络请求.requestResponse { ShareRepository.getShareApi(应用网络请求).blockUser(用户数字编号, 1) }
        emit (true)
    } catch (e: ApiException) { emit (false) }
}
