/*
 * Records upload start, success and failure events for analytics. Each public method first
 * forwards its data to UploaderTrackLite, with null strings turned into empty ones. It then writes
 * a log line and hands TrackExecutor a task that fills a new TrackerBuilder with an EventProto
 * message and flushes it. Start and success stop after the Lite call when address is null, while
 * failure always goes on to log and build its event. The EventProto message itself is built only
 * inside the task given to TrackExecutor, not on the calling thread.
 */
package com.lorvodex.uploader.api

import com.lorvodex.uploader.speedtest.NQE
import eventproto.EventProto
import executor.TrackExecutor
import uploaderlog.LoggerHolder
import app.tracker.TrackerBuilder
import java.util.concurrent.TimeUnit

object UploaderTrack {
    /**
     * TAG forms the log tag, so every log call here uses "Uploader-UploaderTrack".
     */
    const val TAG = "UploaderTrack"

    const val ADDRESS = "address"
    const val MIXED_TOKEN = "mixed_token"
    const val UPLOAD_SESSION = "upload_session"

    private const val FILE_TYPE = "file_type"
    private const val FILE_LENGTH = "file_length"
    private const val COST_TIME = "cost_time"
    private const val FILE_ID = "file_id"
    private const val TARGET_ROUTE = "route"
    private const val NETWORK_SAMPLING = "network_speed"
    private const val CHUNK_SIZE = "chunk_size"
    private const val QUALITY = "quality"
    private const val ERROR_CODE = "error_code"
    private const val ERROR_DESC = "error_desc"
    private const val RETRY_COUNT = "retry"

    /**
     * DNS缓存
     */
    private const val DNS_CACHE = "dns_cache"

    /**
     * channel qos
     */
    private const val CHANNEL_QOS = "channel_qos"

    /**
     * Reports a finished upload. duration is in milliseconds, tokenRank is recorded as the retry
     * count, and cacheType reaches only UploaderTrackLite.
     */
    fun trackTargetAddressSuccess(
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
    ) {
        UploaderTrackLite.trackSuccess(address.orEmpty(), filelength, filetype.orEmpty(), duration,
            fileid.orEmpty(), business, taskId.orEmpty(), cloudStorageType.orEmpty(), cacheType, businessType.orEmpty())
        // A null address ends the call here, so only the Lite record is made, with no log line and
        // no EventProto event.
        address ?: return
        LoggerHolder.logger.i("Uploader-$TAG", "trackTargetAddressSuccess $address fileLength: $filelength retry: $tokenRank duration: $duration")
        TrackExecutor.execute {
            val tracker = TrackerBuilder()
            tracker.name = "uploader_success"
            // the upload success builder is created on first use
            val successBuilder = tracker.uploadSuccessBuilder
                ?: EventProto.UploadSuccess.newBuilder().also { tracker.uploadSuccessBuilder = it }
            // Each event kind has its own fixed pointId: 246 here, 245 for start and 247 for
            // failure.
            successBuilder.pointId = 246
            successBuilder.flag = 1f
            successBuilder.addressHost = address ?: ""
            successBuilder.filetype = filetype ?: ""
            successBuilder.filelength = filelength
            successBuilder.retryCount = tokenRank
            // A null chunksize becomes 0, and the Int widens to Long without loss.
            successBuilder.chunkSize = chunksize?.toLong() ?: 0L
            successBuilder.fileid = fileid ?: ""
            // The conversion truncates, so 1500 ms is sent as 1 and anything under 1000 ms is sent
            // as 0.
            successBuilder.cost = TimeUnit.MILLISECONDS.toSeconds(duration)
            // Success events always carry error code "0" and error type 0, with mixedToken fixed
            // at 1.
            successBuilder.errorCode = "0"
            successBuilder.errorType = 0
            successBuilder.mixedToken = 1
            successBuilder.bid = business
            successBuilder.businessType = businessType ?: ""
            successBuilder.taskId = taskId ?: ""
            successBuilder.cloudStorageType = cloudStorageType ?: ""
            // Both the quality and speed fields get the description of NQE.GOOD rather than a
            // measured value, and a null description becomes an empty string.
            successBuilder.networkQuality = NQE.GOOD.desc ?: ""
            successBuilder.networkSpeed = NQE.GOOD.desc ?: ""
            // flush is called only after the built message is set on headerBuilder, so the flushed
            // tracker carries this event.
            tracker.headerBuilder.uploadSuccess = successBuilder.build()
            tracker.flush()
        }
    }

    /**
     * Reports an upload attempt. filelength stays a string here, and md5 goes only to
     * UploaderTrackLite.
     */
    fun trackTargetAddressStart(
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
    ) {
        UploaderTrackLite.trackStart(
            address.orEmpty(), filelength.orEmpty(), filetype.orEmpty(), fileid.orEmpty(), business,
            taskId.orEmpty(), cloudStorageType.orEmpty(), md5.orEmpty(), businessType.orEmpty()
        )
        address ?: return
        TrackExecutor.execute {
            val tracker = TrackerBuilder()
            tracker.name = "uploader_start"
            // the upload start builder is created on first use
            val startBuilder = tracker.uploadStartBuilder
                ?: EventProto.UploadStart.newBuilder().also { tracker.uploadStartBuilder = it }
            startBuilder.pointId = 245
            startBuilder.flag = 1f
            startBuilder.addressHost = address ?: ""
            startBuilder.filetype = filetype ?: ""
            startBuilder.filelength = filelength ?: ""
            startBuilder.retryCount = retryCount
            startBuilder.fileid = fileid ?: ""
            // alphaId is always sent as "0".
            startBuilder.alphaId = "0"
            startBuilder.chunkSize = chunkSize?.toLong() ?: 0L
            startBuilder.bid = business
            startBuilder.businessType = businessType ?: ""
            startBuilder.taskId = taskId ?: ""
            startBuilder.cloudStorageType = cloudStorageType ?: ""
            startBuilder.networkQuality = NQE.GOOD.desc ?: ""
            startBuilder.networkSpeed = NQE.GOOD.desc ?: ""
            tracker.headerBuilder.uploadStart = startBuilder.build()
            tracker.flush()
        }

        // This log line is built on the calling thread after the task has been handed to
        // TrackExecutor, so it can appear before or after the event is flushed.
        val logMsg = StringBuilder("trackTargetAddressStart address:")
        logMsg.append(address).append(" length:").append(filelength).append(" fileType:")
            .append(filetype).append(" fileId:").append(fileid).append(" retryCount:")
            .append(retryCount)
        LoggerHolder.logger.i("Uploader-$TAG", logMsg.toString())
    }

    /**
     * Reports a failed attempt. Unlike start and success, a null address does not stop the log
     * line or the event, which then records an empty host. The four trailing ids reach
     * UploaderTrackLite still nullable.
     */
    fun trackTargetAddressFailed(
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
    ) {
        UploaderTrackLite.trackFailed(
            address.orEmpty(), fileType.orEmpty(), errorCode.orEmpty(), errorMsg.orEmpty(), fileLength.orEmpty(), fileId.orEmpty(), business,
            taskId.orEmpty(), cloudStorageType.orEmpty(), businessType.orEmpty(), md5, fileMd5, mixUploadSessionId,
            uploadSessionId
        )

        val logMsg = StringBuilder()
        logMsg.append("trackTargetAddressFailed ").append(address).append(" code=").append(errorCode)
            .append(" msg=").append(errorMsg)
        LoggerHolder.logger.i("Uploader-$TAG", logMsg.toString())

        TrackExecutor.execute {
            val tracker = TrackerBuilder()
            tracker.name = "uploader_failed"
            // the upload failed builder is created on first use
            val failedBuilder = tracker.uploadFailedBuilder
                ?: EventProto.UploadFailed.newBuilder().also { tracker.uploadFailedBuilder = it }
            failedBuilder.pointId = 247
            failedBuilder.flag = 1f
            failedBuilder.addressHost = address ?: ""
            failedBuilder.filetype = fileType ?: ""
            // fileLength is expected to hold a decimal number; null, empty or non-numeric text is
            // recorded as 0.
            failedBuilder.filelength = fileLength?.toLongOrNull() ?: 0L
            failedBuilder.fileid = fileId ?: ""
            failedBuilder.errorCode = errorCode ?: ""
            failedBuilder.errorDesc = errorMsg ?: ""
            failedBuilder.bid = business
            failedBuilder.businessType = businessType ?: ""
            // errorType is passed through as given, while success events fix it at 0.
            failedBuilder.errorType = errorType
            failedBuilder.taskId = taskId ?: ""
            failedBuilder.networkQuality = NQE.GOOD.desc ?: ""
            failedBuilder.networkSpeed = NQE.GOOD.desc ?: ""
            failedBuilder.cloudStorageType = cloudStorageType ?: ""
            tracker.headerBuilder.uploadFailed = failedBuilder.build()
            tracker.flush()
        }
    }
}
