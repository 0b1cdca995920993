/*
 * Declares start, success and failure tracking calls whose parameter lists match UploaderTrack's
 * three methods. An implementation receives the same nullable values, including md5, cacheType and
 * the optional session ids.
 */
package com.lorvodex.uploader.api

interface UploaderTrackDelegate {
    /**
     * Defaults declared here, such as chunkSize = 0, apply to calls made through this interface.
     * Kotlin does not let an overriding implementation declare defaults of its own.
     */
    fun trackStart(
        address: String?,
        filelength: String?,
        @FileTypeDef filetype: String?,
        retryCount: Int,
        fileid: String?,
        chunkSize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        md5: String?
    )

    fun trackSuccess(
        address: String?,
        filelength: Long,
        filetype: String?,
        tokenRank: Int,
        duration: Long,
        fileid: String?,
        chunksize: Int? = 0,
        business: Int,
        businessType: String?,
        taskId: String?,
        cloudStorageType: String?,
        cacheType: Int
    )

    /**
     * The last four parameters default to null, so callers may pass only the first twelve.
     */
    fun trackFailed(
        address: String?,
        @FileTypeDef fileType: String?,
        errorCode: String?,
        errorMsg: String?,
        fileLength: String?,
        fileId: String?,
        retryCount: Int,
        business: Int,
        businessType: String?,
        errorType: Int,
        taskId: String?,
        cloudStorageType: String?,
        md5: String? = null,
        fileMd5: String? = null,
        mixUploadSessionId: String? = null,
        uploadSessionId: String? = null
    )
}
