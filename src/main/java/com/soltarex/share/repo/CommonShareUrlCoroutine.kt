/*
 * Parses the JSON into ExternalShareInfo and reads its scene plus the group_id, activityId and
 * yearBookPageId entries of its info map. It requests a short share URL with these values and
 * emits what the repository returns to the collector once.
 */
package com.soltarex.share.repo

import com.google.gson.Gson
import app.share2.ShareRepository
import kotlinx.coroutines.flow.FlowCollector
import app.share2.ExternalShareInfo

/**
 * 通用分享：从 JSON 读取 scene 和参数
 */
class CommonShareUrlCoroutine(
    private val repository: ShareRepository,
    private val json: String
) {
    suspend fun collect(collector: FlowCollector<ShareUrlResult?>) {
        try {
            val model = Gson().fromJson(json, ExternalShareInfo::class.java)
            val scene = model.scene
            val info = model.info
            val flow = repository.requestResponse {
                // Absent info keys are sent as empty strings, matching the API's defaults.
                ShareRepository.getShareApi(repository).getShareUrl(
                    scene = scene,
                    groupId = info["group_id"] ?: "",
                    activityId = info["activityId"] ?: "",
                    yearBookPageId = info["yearBookPageId"] ?: ""
                )
            }
            collector.emit(flow)
        } catch (e: Exception) {
            throw e
        }
    }
}
