package com.lorvodex.uploader.api

/**
 * What SimpleFileUploader reports while it uploads a list of files one after another: each file's
 * success with its index and where the cloud keeps it, the overall progress, the end of the list
 * and the first failure. The start and the token have empty defaults.
 */
interface SimpleUploadListener {
    fun onStart() {}

    fun onSuccess(fileId: String?, cloudType: String?, index: Int, masterCloudId: Long, region: String?, bucket: String?)

    fun onProgress(progress: Double)

    fun onComplete()

    fun onFailed(code: String?, message: String?)

    fun onTokenAccessed(token: MixedToken) {}
}
