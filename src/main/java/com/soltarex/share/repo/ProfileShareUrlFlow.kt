/*
 * On each collect, requests a share URL for one user profile through the share API and emits a
 * single nullable result, so every new collector triggers a fresh request.
 */
package com.soltarex.share.repo

import app.share2.ShareRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileShareUrlFlow(
    private val dispatcher: ShareRepository,
    private val userId: Int,
    private val shareSource: String
) : Flow<ShareUrlResult?> {

    override suspend fun collect(collector: FlowCollector<ShareUrlResult?>) {
        // The API call runs inside the repository's requestResponse block, and whatever that
        // returns, including null, goes straight to the collector.
        val result = dispatcher.requestResponse {
            ShareRepository.getShareApi(dispatcher).getShareUrl(scene = userId, profileUserId = shareSource)
        }
        collector.emit(result)
    }
}
