/*
 * Carries the six fields that one realtime ASR event sends to tracking.
 */
package com.lorvodex.library.videoedit.asr

data class RealtimeASREventDetails(
    val service_id: String,
    val session_id: String,
    val event: String,
    val error_code: Long,
    val error_type: String,
    val extra: String
)
