/*
 * Immutable pair of a file id and its CDN URL, compared by value.
 */
package com.soltarex.chat.datacenter.model

data class UploadResult(
    val fileId: String,
    val cdnUrl: String
)
