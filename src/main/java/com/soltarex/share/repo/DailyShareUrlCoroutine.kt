/*
 * Requests a short share URL for the given scene and daily post date, leaving every other query at
 * the API's empty default, and emits the repository's result to the collector once.
 */
package com.soltarex.share.repo

import app.share2.ShareRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 每日分享
 */
class DailyShareUrlCoroutine(
    private val repository: ShareRepository,
    private val scene: Int,
    private val date: String
) {
    suspend fun collect(collector: FlowCollector<ShareUrlResult?>) {
        val flow = repository.requestResponse {
            ShareRepository.getShareApi(repository).getShareUrl(
                scene = scene,
                dailyPostDate = date
            )
        }
        collector.emit(flow)
    }
}
