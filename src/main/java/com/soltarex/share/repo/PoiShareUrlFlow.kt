package com.soltarex.share.repo

import app.share2.ShareRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold single-value flow: every collect runs one share-URL request for this POI and emits its
 * result, so collecting twice requests twice.
 */
class PoiShareUrlFlow(
    private val dispatcher: ShareRepository,
    private val poiId: Int,
    private val shareSource: String
) : Flow<ShareUrlResult> {

    override suspend fun collect(collector: FlowCollector<ShareUrlResult>) {
        val result = dispatcher.requestResponse {
            // last argument: bit mask of the arguments left at their default values
            ShareApi.ShareUrlDefaults.callWithDefaults(ShareRepository.getShareApi(dispatcher), poiId, null, null, shareSource, null, null, null, null, 246)
        }
        collector.emit(result)
    }
}
