/*
 * Extends IMultiUploader with single-file upload, retrying upload, cancel and token-check calls;
 * the upload calls take a result listener, default businessType to "post" and return a String.
 */
package com.lorvodex.uploader.api

interface IRobusterClient : IMultiUploader {

    fun uploadFileAsyncWithRetry(
        path: String? = null,
        fileId: String,
        resultListener: UploaderResultListener,
        businessType: String = "post",
        fileBytes: ByteArray? = null,
        uploadConfig: UploadConfig? = null,
    ): String

    fun uploadFile(uploadable: Uploadable, businessType: String = "post", resultListener: UploaderResultListener): String

    fun cancel(taskId: String?)

    fun uploadFileAsyncWithRetry(uploadable: Uploadable, businessType: String = "post", resultListener: UploaderResultListener): String

    /**
     * Both callbacks are optional and default to null.
     */
    fun checkTokenValid(onSuccess: ((tokens: List<MixedToken>) -> Unit)? = null, onFailure: (() -> Unit)? = null)
}
