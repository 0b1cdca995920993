package com.lorvodex.uploader.api

import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.uploader.speedtest.CloudStorageType
import com.lorvodex.uploader.speedtest.NQE
import xs.StorageConfig

/**
 * Sends upload telemetry through TrackerProvider.hub. Each call builds a fresh event, so no state
 * is shared between events.
 */
object UploaderTrackLite {

    private const val TAG = "UploaderTrackLite"

    private const val TASK_ID = "task_id"
    private const val BUSINESS = "business"
    private const val SCENE = "scene"
    private const val FILE_LENGTH = "file_length"
    private const val MD5 = "md5"
    private const val CLOUD_TYPE = "cloud_type"
    private const val CLOUD_ROUTE = "cloud_route"
    private const val USE_TIME = "use_time"
    private const val USE_TIME_MS = "use_time_ms"
    private const val SPEED = "speed"
    private const val FILE_ID = "file_id"
    private const val NQE_TX = "nqe_tx"
    private const val NQE_ALI = "nqe_ali"
    private const val ERROR_CODE = "error_code"
    private const val ERROR_MESSAGE = "error_message"
    private const val NOTE_TYPE = "note_type"
    private const val CACHE_TYPE = "cache_type"
    private const val CLIENT_ERROR_CODE = "client_error_code"
    private const val CLIENT_ERROR_MESSAGE = "client_error_message"
    private const val SERVER_ERROR_CODE = "server_error_code"
    private const val SERVER_ERROR_MESSAGE = "server_error_message"

    private const val UPLOADER_START = "uploader_start"
    private const val UPLOADER_SUCCESS = "uploader_success"
    private const val UPLOADER_FAILED = "uploader_failed"

    /**
     * Start event. The timing fields are sent as zero because nothing has elapsed yet, which keeps
     * the same keys as the success event.
     */
    fun trackStart(
        cloudRoute: String,
        fileLength: String,
        @FileTypeDef scene: String,
        fileId: String,
        business: Int,
        taskId: String,
        cloudType: String,
        md5: String,
        noteType: String
    ) {
        val trackEvent = TrackerProvider.hub
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_START
            it.setWeight(1.0)
            it.addString(TASK_ID, taskId)
            // addInt and addLong take the value first and the key second, the reverse of
            // addString.
            it.addInt(business, BUSINESS)
            it.addString(SCENE, scene)
            // file_length is sent as a String here and in trackFailed, but as a Long in
            // trackSuccess.
            it.addString(FILE_LENGTH, fileLength)
            it.addString("md5", md5)
            it.addString(CLOUD_TYPE, cloudType)
            it.addString(CLOUD_ROUTE, cloudRoute)
            it.addInt(0, USE_TIME)
            it.addInt(0, USE_TIME_MS)
            it.addInt(0, SPEED)
            it.addString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val storageMode = StorageConfig.mode
            val nqe = NQE.GOOD
            it.addString(NQE_TX, nqe.desc)
            it.addString(NQE_ALI, nqe.desc)
            it.addString(NOTE_TYPE, noteType)
            trackEvent.track(it)
        }
    }

    fun trackSuccess(
        cloudRoute: String,
        fileLength: Long,
        scene: String,
        useTime: Long,
        fileId: String,
        business: Int,
        taskId: String,
        cloudType: String,
        cacheType: Int,
        noteType: String
    ) {
        // The division happens before the multiply. 5000 / 2000 * 1000 = 2000, but 1500 / 2000 *
        // 1000 = 0, so a fileLength smaller than useTime reports a speed of 0. A zero useTime
        // would throw ArithmeticException, which is why it is guarded.
        val speed = if (useTime != 0L) {
            fileLength / useTime * 1000
        } else {
            0L
        }
        val trackEvent = TrackerProvider.hub
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_SUCCESS
            it.setWeight(1.0)
            it.addString(TASK_ID, taskId)
            it.addInt(business, BUSINESS)
            it.addString(SCENE, scene)
            it.addLong(fileLength, FILE_LENGTH)
            it.addString(CLOUD_TYPE, cloudType)
            it.addString(CLOUD_ROUTE, cloudRoute)
            // The same useTime value goes into both use_time and use_time_ms.
            it.addLong(useTime, USE_TIME)
            it.addLong(useTime, USE_TIME_MS)
            it.addLong(speed, SPEED)
            it.addString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val storageMode = StorageConfig.mode
            val nqe = NQE.GOOD
            it.addString(NQE_TX, nqe.desc)
            it.addString(NQE_ALI, nqe.desc)
            // cache_type is only sent on the success event.
            it.addInt(cacheType, CACHE_TYPE)
            it.addString(NOTE_TYPE, noteType)
            trackEvent.track(it)
        }
    }

    /**
     * The client and server error fields are optional and default to null. They are passed to
     * addString unchanged, next to the combined errorCode and errorMessage.
     */
    fun trackFailed(
        cloudRoute: String,
        @FileTypeDef scene: String,
        errorCode: String,
        errorMessage: String,
        fileLength: String,
        fileId: String,
        business: Int,
        taskId: String,
        cloudType: String,
        noteType: String,
        clientErrorCode: String? = null,
        clientErrorMessage: String? = null,
        serverErrorCode: String? = null,
        serverErrorMessage: String? = null
    ) {
        val trackEvent = TrackerProvider.hub
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_FAILED
            it.setWeight(1.0)
            it.addString(TASK_ID, taskId)
            it.addInt(business, BUSINESS)
            it.addString(SCENE, scene)
            it.addString(FILE_LENGTH, fileLength)
            it.addString(CLOUD_TYPE, cloudType)
            it.addString(CLOUD_ROUTE, cloudRoute)
            it.addInt(0, USE_TIME)
            it.addInt(0, USE_TIME_MS)
            it.addInt(0, SPEED)
            it.addString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val storageMode = StorageConfig.mode
            val nqe = NQE.GOOD
            it.addString(NQE_TX, nqe.desc)
            it.addString(NQE_ALI, nqe.desc)
            it.addString(ERROR_CODE, errorCode)
            it.addString(ERROR_MESSAGE, errorMessage)
            it.addString(NOTE_TYPE, noteType)
            it.addString(CLIENT_ERROR_CODE, clientErrorCode)
            it.addString(CLIENT_ERROR_MESSAGE, clientErrorMessage)
            it.addString(SERVER_ERROR_CODE, serverErrorCode)
            it.addString(SERVER_ERROR_MESSAGE, serverErrorMessage)
            trackEvent.track(it)
        }
    }

    //////////////////////// 快速传切片 ////////////////////////

    fun trackQuickUploadStart(business: Int, fileType: String, md5: String) {
        // All quick-upload events share the event name uploader_quick_upload and are told apart by
        // the status field.
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setWeight(1.0)
                addString("status", "start")
                addInt(business, "business")
                addString("file_type", fileType)
                addString("md5", md5)
            })
    }

    /**
     * isHitQuicUpload has no default but follows defaulted parameters, so a caller that skips any
     * default must pass it as a named argument.
     */
    fun trackQuickUploadSuccess(
        business: Int,
        fileType: String,
        fileId: String,
        duration: String,
        md5: String,
        originFileId: String = "",
        originVideoId: String = "",
        previewUrl: String = "",
        staticUrl: String = "",
        videoId: String = "",
        errorCode: String = "",
        errorMsg: String = "",
        isHitQuicUpload:Int
    ) {
        // Every optional field is added even when it is left at its empty-string default, so this
        // event always carries the same set of keys.
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setWeight(1.0)
                addString("status", "success")
                addInt(business, "business")
                addString("file_type", fileType)
                addString("file_id", fileId)
                addString("duration", duration)
                addString("md5", md5)
                addInt(isHitQuicUpload, "is_hit_quic_upload")
                addString("origin_file_id", originFileId)
                addString("origin_video_id", originVideoId)
                addString("preview_url", previewUrl)
                addString("static_url", staticUrl)
                addString("videoId", videoId)
                addString("error_code", errorCode)
                addString("error_msg", errorMsg)
            })
    }

    /**
     * Carries only the identifying fields and the error. There is no file id or duration.
     */
    fun trackQuickUploadFailed(business: Int, fileType: String, md5: String, errorCode: String, errorMsg: String) {
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setWeight(1.0)
                addString("status", "success")
                addInt(business, "business")
                addString("file_type", fileType)
                addString("md5", md5)
                addString("error_code", errorCode)
                addString("error_msg", errorMsg)
            })
    }


    //////////////////////// uploader cache  ////////////////////////

    fun trackUploadCacheStart(id: String) {
        // Both cache events use the event name uploader_track_cache, with stage set to start or
        // success. type is always uploader.
        val trackEvent = TrackerProvider.hub
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = "uploader_track_cache"
            it.setWeight(1.0)
            it.addString("id", id)
            it.addString("stage", "start")
            it.addString("type", "uploader")
            trackEvent.track(it)
        }
    }

    fun trackUploadCacheSuccess(id: String) {
        val trackEvent = TrackerProvider.hub
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = "uploader_track_cache"
            it.setWeight(1.0)
            it.addString("id", id)
            it.addString("stage", "success")
            it.addString("type", "uploader")
            trackEvent.track(it)
        }
    }


    //////////////////////// 断点续传 ////////////////////////

    fun trackBreakPointStart(business: Int, fileType: String, taskId: String) {
        // The literal keys sit next to the shared BUSINESS and TASK_ID constants, so business and
        // task_id here match the keys of the main upload events.
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setWeight(1.0)
                addString("status", "start")
                addInt(business, BUSINESS)
                addString("file_type", fileType)
                addString(TASK_ID, taskId)
            })
    }

    fun trackBreakPointSuccess(business: Int, fileType: String, taskId: String) {
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setWeight(1.0)
                addString("status", "success")
                addInt(business, BUSINESS)
                addString("file_type", fileType)
                addString(TASK_ID, taskId)
            })
    }

    fun trackBreakPointFailed(business: Int, fileType: String, taskId: String, errorCode: String) {
        TrackerProvider.hub.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setWeight(1.0)
                addString("status", "failed")
                // Only the failed breakpoint event carries error_code.
                addString(ERROR_CODE, errorCode)
                addInt(business, BUSINESS)
                addString("file_type", fileType)
                addString(TASK_ID, taskId)
            })
    }

}
