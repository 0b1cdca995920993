/*
 * Requests a short share URL for the given scene and post id, leaving every other query at the
 * API's empty default, and emits the repository's result to the collector once.
 */
package com.soltarex.share.repo

import app.share2.ShareRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 帖子分享：需要 postId
 */
class FeedShareUrlCoroutine(
    private val repository: ShareRepository,
    private val scene: Int,
    private val postId: String
) {
    suspend fun collect(collector: FlowCollector<ShareUrlResult?>) {
        val flow = repository.requestResponse {
            ShareRepository.getShareApi(repository).getShareUrl(
                scene = scene,
                postId = postId
            )
        }
        collector.emit(flow)
    }
}
