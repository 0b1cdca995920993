/*
 * Pairs an integer success field with a session id string from a handshake.
 */
package com.lorvodex.library.videoedit.asr

data class HandShakeResult(
    val success: Int,
    val session_id: String,
)
