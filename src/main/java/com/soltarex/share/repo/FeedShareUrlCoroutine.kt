package com.soltarex.share.repo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 帖子分享：需要 postId
 */
class FeedShareUrlCoroutine(
    private val repository: ShareRepo,
    private val scene: Int,
    private val postId: String
) {
    suspend fun collect(collector: FlowCollector<ShareUrlResult>) {
        // Only scene and postId are sent; the other query parameters stay empty.
        val flow = repository.requestResponse {
            repository.getShareApi().getShareUrl(
                scene = scene,
                postId = postId
            )
        }
        collector.emit(flow)
    }
}
