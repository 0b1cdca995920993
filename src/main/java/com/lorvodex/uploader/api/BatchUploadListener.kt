package com.lorvodex.uploader.api

/**
 * What a batch upload (FileBatchUploader) reports: each file's start, success or failure, the
 * combined progress, the whole batch once every file has finished, and the token it was given.
 * The bare start and the token have empty defaults; a batch refused before any file started fails
 * with no file result.
 */
interface BatchUploadListener {
    fun onStart() {}

    fun onStart(result: BatchResult)

    fun onSuccess(result: BatchResult)

    fun onFailed(code: String?, message: String?, result: BatchResult? = null)

    fun onProgress(progress: Double)

    fun onComplete(success: List<BatchResult>, failed: List<BatchResult>)

    fun onTokenAccessed(token: MixedToken?) {}
}
