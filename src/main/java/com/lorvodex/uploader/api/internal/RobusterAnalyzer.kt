/*
 * Reports upload lifecycle events (start, failure and success) to the tracking delegate held by
 * RobusterConfiguration, and logs failures and successes. The only shared state is startTime.
 * analyzeUploadStart stamps it and analyzeUploadSuccess subtracts it to get the cost time, so
 * start must run before success on the same instance. In all three reports the file size comes
 * from the token's file path when one is set, else from its in-memory bytes, else 0. Failure
 * reports carry a text block from generateFailedMessage that lists the DNS choice for each host.
 */
package com.lorvodex.uploader.api.internal

import com.lorvodex.uploader.api.CloudType
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.RobusterConfiguration
import java.io.File
import uploaderlog.LoggerHolder
import tasks.ThreadManager

class RobusterAnalyzer {
    /**
     * Epoch millis of the last analyzeUploadStart call. It stays 0 until then, and in that case
     * the success cost time equals the current epoch millis.
     */
    var startTime = 0L

    /**
     * Builds the multi-line error description. For example, fileId "a1", an empty cdnIp, errorMsg
     * "timeout" and dnsCache {"h.com" to true} give "file_id:a1\ncdn_ip:\nerr_msg:timeout\nh.com
     * useDns:true\n". A null fileId or errorMsg is appended as the text "null".
     */
    private fun generateFailedMessage(fileId: String?, cdnIp: String , errorMsg: String?, dnsCache: Map<String, Boolean>): String {
        val sb = StringBuffer()
        sb.append("file_id:").append(fileId)
        sb.append("\ncdn_ip:").append(cdnIp)
        sb.append("\nerr_msg:").append(errorMsg)
        sb.append("\n")
        dnsCache.forEach {
            sb.append(it.key).append(" useDns:${it.value}")
            sb.append("\n")
        }
        return sb.toString()
    }

    fun analyzeUploadFailed(
            token: MixedToken?,
            fileType: String?,
            traceId: String?,
            errorMsg: String?,
            tokenRank: Int,
            dnsCache: Map<String, Boolean>,
            bid: Int,
            bizName: String?,
            stage: String?,
            cdnUsage: String? = null,
            tokenTriedTimes: String? = null,
            cdnTriedTimes: String? = null,
            chunkTriedTimes: String? = null
    ) {
        if (token?.cloudType == CloudType.QCLOUD.ordinal) {
        }
        val cloudType = token?.cloudType ?: -1
        val cdnIp = ""
        val log = generateFailedMessage(token?.fileId, cdnIp, errorMsg, dnsCache)
        // A set filePath wins even when fileBytes is also present, and File.length gives 0 for a
        // missing file.
        val fileSize = token?.filePath?.run { File(this).length() } ?: (token?.fileBytes?.size ?: 0)
        RobusterConfiguration.uploaderTrackDelegate.trackFailed(
                /*uploadAddress = */token?.address,
                /*uploadFileType = */fileType,
                /*uploadFileName = */traceId.toString(),
                /*uploadErrorCodeDesc = */log,
                /*uploadFileSize = */fileSize.toString(),
                /*upload_file_id = */token?.fileId,
                /*upload_token_rank = */tokenRank,
                /*business = */bid,
                /*business_type = */bizName,
                /*token_type = */cloudType,
                /*stage = */stage,
                /*storage_type = */"${token?.storageType ?: -1}",
                /*cdnUsage = */cdnUsage,
                /*tokenTried = */tokenTriedTimes,
                /*cdnTired = */cdnTriedTimes,
                /*chunkTired = */chunkTriedTimes
        )
        // The token value itself is not logged: it shows as *** when present and as null when
        // absent.
        LoggerHolder.logger.i("Uploader-$TAG", "uploadFailed address=${token?.address}, token=${token?.token?.let { "***" }},fileType=$fileType$traceId ,$log")
    }

    fun analyzeUploadStart(token: MixedToken?, fileType: String?, tokenRank: Int, business: Int, businessType: String?, taskId: String?) {
        startTime = System.currentTimeMillis()
        val fileLength = token?.filePath?.run { File(this).length() } ?: (token?.fileBytes?.size ?: 0)
        // The size is read on the caller's thread, but the MD5 hashing and the trackStart call run
        // later on an IO task, so the start event is reported asynchronously.
        ThreadManager.postIoTask("Uploader-analyzeUploadStart") {
            var fileMD5 = "ERROR"
            val filePath = token?.filePath
            val uploaderTrackDelegate = RobusterConfiguration.uploaderTrackDelegate
            uploaderTrackDelegate.trackStart(
                /*uploadAddress = */token?.address,
                /*uploadFileSize = */fileLength.toString(),
                /*uploadFileType = */fileType,
                /*upload_token_rank = */tokenRank,
                /*upload_file_id = */token?.fileId,
                /*upload_available_chunk_size = */token?.chunkSize,
                /*business = */business, /*business_type = */businessType,
                /*trace_id = */taskId,
                /*storage_type = */"${token?.storageType ?: -1}",
                /*upload_file_md5 = */fileMD5.let {
                    // Any exception from hashing is swallowed, which leaves "ERROR". A null MD5
                    // result also keeps "ERROR", and an empty or null path yields a fixed
                    // empty-path message instead.
                    runCatching {
                        if (filePath.isNullOrEmpty()) {
                            fileMD5 = "文件Path为空"
                        } else {
                            MD5Util.getFileMD5(filePath)?.let { md5 ->
                                fileMD5 = md5
                            }
                        }
                    }
                    fileMD5
                }
            )
        }
    }

    fun analyzeUploadSuccess(
            token: MixedToken?,
            fileType: String?,
            tokenRank: Int,
            bid: Int,
            bizName: String?,
            traceId: String?,
            cloudType: Int
    ) {
        val fileSize = token?.filePath?.run { File(this).length() } ?: (token?.fileBytes?.size ?: 0)
        // The cost time covers everything since the last analyzeUploadStart on this instance.
        val elapseTime = System.currentTimeMillis() - startTime
        RobusterConfiguration.uploaderTrackDelegate.trackSuccess(
            /*uploadAddress = */token?.address,
            /*uploadFileSize = */fileSize.toLong(),
            /*uploadFileType = */fileType,
            /*uploadRank = */tokenRank,
            /*upload_cost_time = */elapseTime,
            /*uploadFileId = */token?.fileId,
            /*availableChunkSize = */token?.chunkSize,
            /*bid = */bid,
            /*bizName = */bizName,
            /*traceId = */traceId,
            /*storage_type = */"${token?.storageType ?: -1}",
            /*cloud_type = */cloudType
        )
        LoggerHolder.logger.i("Uploader-$TAG", "analyzeUploadSuccess address=${token?.address}, token=${token?.token?.let { "***" }},fileType=$fileType")
    }

    companion object {
        const val TAG = "Analyzer"
    }
}
