/*
 * On each collect, requests a share URL for one point of interest through the share API and emits
 * a single nullable result, so every collection repeats the network call.
 */
package com.soltarex.share.repo

import app.share2.ShareRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PoiShareUrlFlow(
    private val dispatcher: ShareRepository,
    private val poiId: Int,
    private val shareSource: String
) : Flow<ShareUrlResult?> {

    override suspend fun collect(collector: FlowCollector<ShareUrlResult?>) {
        // The API call runs inside the repository's requestResponse block, and whatever that
        // returns, including null, is emitted unchanged.
        val result = dispatcher.requestResponse {
            ShareRepository.getShareApi(dispatcher).getShareUrl(scene = poiId, poiId = shareSource)
        }
        collector.emit(result)
    }
}
