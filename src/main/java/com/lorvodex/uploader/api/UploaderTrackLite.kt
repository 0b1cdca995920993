/*
 * Reports four groups of upload telemetry: the main upload lifecycle (start, success, failed),
 * quick-upload attempts, upload-cache stages and breakpoint-resume attempts. Every method fills a
 * TrackerEventDetailBuilder with an event name, a sample rate of 1.0 and key/value fields, then
 * hands it to TrackerProvider.tracker.track. The lifecycle methods use the key constants declared
 * below, while the quick-upload and cache methods mostly write literal keys. The methods never
 * call one another, so they can run in any order; lifecycle and breakpoint events of one upload
 * are linked only by the task_id value the caller passes.
 */
package com.lorvodex.uploader.api

import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.uploader.speedtest.CloudStorageType
import com.lorvodex.uploader.speedtest.NQE

/**
 * Sends upload telemetry through TrackerProvider.tracker. Each call builds a fresh event, so no state
 * is shared between events.
 */
object UploaderTrackLite {

    private const val TAG = "UploaderTrackLite"

    /**
     * Field keys shared by the lifecycle and breakpoint events; changing a value changes the key
     * every one of those events writes under it.
     */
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

    /**
     * Event names for the three lifecycle methods; the other groups name their events with string
     * literals.
     */
    private const val UPLOADER_START = "uploader_start"
    private const val UPLOADER_SUCCESS = "uploader_success"
    private const val UPLOADER_FAILED = "uploader_failed"

    /**
     * Records the start of an upload. fileLength arrives as a String and is written with
     * putString, whereas trackSuccess writes the same file_length key as a Long, so the field's
     * type differs between the two events.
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
        val trackEvent = TrackerProvider.tracker
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_START
            it.setSampleRate(1.0)
            it.putString(TASK_ID, taskId)
            // putInt and putLong take the value first and the key second, the reverse of
            // putString.
            it.putInt(business, BUSINESS)
            it.putString(SCENE, scene)
            it.putString(FILE_LENGTH, fileLength)
            it.putString("md5", md5)
            it.putString(CLOUD_TYPE, cloudType)
            it.putString(CLOUD_ROUTE, cloudRoute)
            // use_time, use_time_ms and speed are written as 0, so a start event carries the same
            // timing keys as a success event, with no measured values.
            it.putInt(0, USE_TIME)
            it.putInt(0, USE_TIME_MS)
            it.putInt(0, SPEED)
            it.putString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val nqe = NQE.GOOD
            it.putString(NQE_TX, nqe.desc)
            it.putString(NQE_ALI, nqe.desc)
            it.putString(NOTE_TYPE, noteType)
            trackEvent.track(it)
        }
    }

    /**
     * Records a finished upload with its duration and derived speed; unlike trackStart it writes
     * no md5 field and adds cache_type.
     */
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
        // The multiply happens before the division, so a fileLength smaller than useTime still
        // reports a non-zero speed. A zero useTime
        // would throw ArithmeticException, which is why it is guarded.
        val speed = if (useTime != 0L) {
            // Example: fileLength 500 and useTime 2000 give 500 * 1000 / 2000 = 250; fileLength 3
            // and useTime 2000 give 3000 / 2000 = 1 after integer truncation.
            fileLength * 1000 / useTime
        } else {
            0L
        }
        val trackEvent = TrackerProvider.tracker
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_SUCCESS
            it.setSampleRate(1.0)
            it.putString(TASK_ID, taskId)
            it.putInt(business, BUSINESS)
            it.putString(SCENE, scene)
            it.putLong(fileLength, FILE_LENGTH)
            it.putString(CLOUD_TYPE, cloudType)
            it.putString(CLOUD_ROUTE, cloudRoute)
            // The same useTime value goes to both use_time and use_time_ms.
            it.putLong(useTime, USE_TIME)
            it.putLong(useTime, USE_TIME_MS)
            it.putLong(speed, SPEED)
            it.putString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val nqe = NQE.GOOD
            it.putString(NQE_TX, nqe.desc)
            it.putString(NQE_ALI, nqe.desc)
            it.putInt(cacheType, CACHE_TYPE)
            it.putString(NOTE_TYPE, noteType)
            trackEvent.track(it)
        }
    }

    /**
     * Records a failed upload. The four client and server error parameters default to null, and
     * putString is called for those four keys on every call, with null when the caller omits them.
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
        val trackEvent = TrackerProvider.tracker
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = UPLOADER_FAILED
            it.setSampleRate(1.0)
            it.putString(TASK_ID, taskId)
            it.putInt(business, BUSINESS)
            it.putString(SCENE, scene)
            it.putString(FILE_LENGTH, fileLength)
            it.putString(CLOUD_TYPE, cloudType)
            it.putString(CLOUD_ROUTE, cloudRoute)
            // As in trackStart, timing and speed are written as 0.
            it.putInt(0, USE_TIME)
            it.putInt(0, USE_TIME_MS)
            it.putInt(0, SPEED)
            it.putString(FILE_ID, fileId)
            // network quality is reported as GOOD for both clouds
            val storageType = CloudStorageType.TX
            val nqe = NQE.GOOD
            it.putString(NQE_TX, nqe.desc)
            it.putString(NQE_ALI, nqe.desc)
            it.putString(ERROR_CODE, errorCode)
            it.putString(ERROR_MESSAGE, errorMessage)
            it.putString(NOTE_TYPE, noteType)
            it.putString(CLIENT_ERROR_CODE, clientErrorCode)
            it.putString(CLIENT_ERROR_MESSAGE, clientErrorMessage)
            it.putString(SERVER_ERROR_CODE, serverErrorCode)
            it.putString(SERVER_ERROR_MESSAGE, serverErrorMessage)
            trackEvent.track(it)
        }
    }

    //////////////////////// 快速传切片 ////////////////////////

    fun trackQuickUploadStart(business: Int, fileType: String, md5: String?) {
        // Start, success and failed quick-upload calls all use the event name
        // uploader_quick_upload and differ in the status value and the extra fields they add. md5
        // is nullable here and is passed to putString as given.
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setSampleRate(1.0)
                putString("status", "start")
                putInt(business, "business")
                putString("file_type", fileType)
                putString("md5", md5)
            })
    }

    /**
     * Only business, fileType, fileId, duration, md5 and isHitQuicUpload must be given; every
     * other String defaults to the empty string, so putString is still called for each of those
     * keys, with an empty value when unset.
     */
    fun trackQuickUploadSuccess(
        business: Int,
        fileType: String,
        fileId: String,
        duration: String,
        md5: String?,
        originFileId: String = "",
        originVideoId: String = "",
        previewUrl: String = "",
        staticUrl: String = "",
        videoId: String = "",
        errorCode: String = "",
        errorMsg: String = "",
        isHitQuicUpload:Int
    ) {
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setSampleRate(1.0)
                putString("status", "success")
                putInt(business, "business")
                putString("file_type", fileType)
                putString("file_id", fileId)
                putString("duration", duration)
                putString("md5", md5)
                // isHitQuicUpload is written as an Int under is_hit_quic_upload; this method does
                // not interpret its value.
                putInt(isHitQuicUpload, "is_hit_quic_upload")
                putString("origin_file_id", originFileId)
                putString("origin_video_id", originVideoId)
                putString("preview_url", previewUrl)
                putString("static_url", staticUrl)
                putString("videoId", videoId)
                putString("error_code", errorCode)
                putString("error_msg", errorMsg)
            })
    }

    /**
     * Failure variant of the quick-upload event, carrying the error code and message alongside
     * status failed.
     */
    fun trackQuickUploadFailed(business: Int, fileType: String, md5: String?, errorCode: String, errorMsg: String) {
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_quick_upload"
                setSampleRate(1.0)
                putString("status", "failed")
                putInt(business, "business")
                putString("file_type", fileType)
                putString("md5", md5)
                putString("error_code", errorCode)
                putString("error_msg", errorMsg)
            })
    }


    //////////////////////// uploader cache  ////////////////////////

    fun trackUploadCacheStart(id: String) {
        val trackEvent = TrackerProvider.tracker
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = "uploader_track_cache"
            it.setSampleRate(1.0)
            it.putString("id", id)
            it.putString("stage", "start")
            it.putString("type", "uploader")
            trackEvent.track(it)
        }
    }

    fun trackUploadCacheSuccess(id: String) {
        val trackEvent = TrackerProvider.tracker
        TrackerEventDetail.TrackerEventDetailBuilder().let {
            it.eventName = "uploader_track_cache"
            it.setSampleRate(1.0)
            it.putString("id", id)
            it.putString("stage", "success")
            it.putString("type", "uploader")
            trackEvent.track(it)
        }
    }


    //////////////////////// 断点续传 ////////////////////////

    fun trackBreakPointStart(business: Int, fileType: String, taskId: String) {
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setSampleRate(1.0)
                putString("status", "start")
                putInt(business, BUSINESS)
                putString("file_type", fileType)
                putString(TASK_ID, taskId)
            })
    }

    fun trackBreakPointSuccess(business: Int, fileType: String, taskId: String) {
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setSampleRate(1.0)
                putString("status", "success")
                putInt(business, BUSINESS)
                putString("file_type", fileType)
                putString(TASK_ID, taskId)
            })
    }

    /**
     * Only this variant writes error_code; the start and success variants carry no error field.
     */
    fun trackBreakPointFailed(business: Int, fileType: String, taskId: String, errorCode: String) {
        TrackerProvider.tracker.track(
            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                eventName = "uploader_breakpoint_and_resume"
                setSampleRate(1.0)
                putString("status", "failed")
                putString(ERROR_CODE, errorCode)
                putInt(business, BUSINESS)
                putString("file_type", fileType)
                putString(TASK_ID, taskId)
            })
    }

}
