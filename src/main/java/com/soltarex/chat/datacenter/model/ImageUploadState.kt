/*
 * Immutable upload snapshot for one message, keyed by msgUUID, whose status predicates compare
 * uploadStatus against the companion codes.
 */
package com.soltarex.chat.datacenter.model

data class ImageUploadState(
    val msgUUID: String,
    val uploadStatus: Int,        // 0=uploading, 1=success, 2=failed
    val progress: Float = 0f,
    val errorMsg: String? = null,
    val fileId: String? = null,
    val cdnUrl: String? = null,
    val localPath: String = ""
) {
    companion object {
        const val UPLOADING = 0
        const val SUCCESS = 1
        const val FAILED = 2
    }

    /**
     * Each predicate is a plain equality check, so a status outside 0–2 makes all three return
     * false.
     */
    fun isUploading() = uploadStatus == UPLOADING
    fun isSuccess() = uploadStatus == SUCCESS
    fun isFailed() = uploadStatus == FAILED
}
