/*
 * Writes incoming data to a local file and uploads it in 1 MiB parts, using only QCLOUD or ROS
 * tokens. internalUpload picks a token, creates a RobusterUploader and opens the file for writing.
 * The producer then calls offerBuffer with data and offerFinish once at the end. Each time the
 * file grows past the end of the next part, that part is sent. offerFinish sends part 1 and the
 * tail part. onPartSuccess collects ETags and completes the upload once the tail has been sent and
 * no part is pending. onSuccess and onFailed forward to the outer listener; onFailed also closes
 * and deletes the file.
 */
package com.lorvodex.uploader.api.internal

import android.net.Uri
import android.text.TextUtils
import com.lorvodex.uploader.api.CloudType
import com.lorvodex.uploader.api.IMultiUploadListener
import com.lorvodex.uploader.api.IMultiUploader
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.MultiUploadParam
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.RobusterUploader
import com.lorvodex.uploader.api.UploadableFile
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import logging.Logger2
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import uploaderlog.LoggerHolder
import uploaderror.UploadErrorCode
import unnamed.WindowInsetsHelper

/**
 * 边写入本地文件边按 1M 分片上传，仅支持 qc 和 ros 的 token
 */
internal class MultiUploadFlow(uploaderParams: RobusterParams) :
    UploadFlowImpl(uploaderParams), IMultiUploadListener, IMultiUploader {

    /**
     * Next part number to send while data is still arriving. It starts at 2 because part 1 is only
     * sent from offerFinish.
     */
    @Volatile
    private var currentPartNum: Int = 2
    /**
     * Local file being written. Its length gives the tail part's size and the reported content
     * length.
     */
    private var outputFileTmp: File? = null
    /**
     * Open write handle. onFailed sets it to null, after which offerBuffer and offerFinish do
     * nothing.
     */
    private var outputFileRaf: RandomAccessFile? = null
    private var outerListener: UploaderResultListener? = null

    /**
     * map of (partNum, partNum), parts not yet uploaded, used for progress
     */
    private val partTaskMap = ConcurrentHashMap<Int, Int>()

    /**
     * map of (partNum, ETag), using as completeMultipartUpload
     */
    private val multiUploadTags = ConcurrentHashMap<Int, String>()

    /**
     * if this flag true, then enter onPartSuccess, check if upload finish
     * true after the last part is handed to the uploader
     */
    @Volatile
    private var isFinalPart: Boolean = false

    /**
     * Number of parts still unacknowledged when the tail is queued. onPartSuccess uses it as the
     * progress denominator.
     */
    private var leftPartSize: Int = 0

    /**
     * 分片写入的本地文件路径
     */
    private var filePath: String? = null


    private fun deleteTmpFile() {
        // 根据 path 重新构建 file 并删除
        filePath?.let {
            // Does nothing when no path was set or the path does not name a regular file.
            File(it).apply { if (isFile && exists()) delete() }
        }
    }

    /**
     * 由于需要区分分片是否片尾，所以此处统一处理进行返回
     */
    private fun notifyPartUpload(partNum: Int, isTail: Boolean) {
        // Does nothing until internalUpload has set the output file. A part is marked pending
        // before it is handed to the uploader.
        outputFileTmp?.let {
            partTaskMap[partNum] = partNum

            // Example: part 3 starts at 2 MiB. A non-tail part is always 1 MiB; the tail runs to
            // the current end of the file, so a 2.5 MiB file gives a tail part 3 of 0.5 MiB.
            var partOffset: Long = PART_SIZE * (partNum - 1)
            var partLength: Long = PART_SIZE
            if (isTail) {
                isFinalPart = true
                // The count includes this tail and every earlier part not yet acknowledged.
                leftPartSize = partTaskMap.size
                partLength = it.length() - partOffset
            }
            LoggerHolder.logger.i(
                "Uploader-$TAG",
                "notifyPartUpload partNum=$partNum offset=$partOffset len=$partLength"
            )
            val multiUploadParam = MultiUploadParam(
                it.absolutePath, partNum, partOffset, partLength
            )
            uploader?.putPartAsync(multiUploadParam)
        }
    }

    /**
     * A null list from the base class stays null; otherwise only QCLOUD and ROS tokens are kept.
     */
    override fun fetchAndVerifyTokens(): List<MixedToken>? {
        return super.fetchAndVerifyTokens()?.filter {
            // 仅支持 qc 和 ros
            it.cloudType == CloudType.QCLOUD.ordinal || it.cloudType == CloudType.ROS.ordinal
        }
    }

    override fun internalUpload(
        listener: UploaderResultListener,
        tokens: List<MixedToken>,
        token: MixedToken
    ) {
        this.outerListener = listener
        val list = tokens.filter {
            // 仅支持 qc 和 ros
            it.cloudType == CloudType.QCLOUD.ordinal || it.cloudType == CloudType.ROS.ordinal
        }
        if (list.isEmpty()) {
            // 未检测到可用的 token
            UploadErrorCode.MIX_TOKEN_ERROR.run {
                listener.onFailed(this.name, this.errorMsg)
                notifyUploadFailed(this.name, this.errorMsg)
            }
            return
        }
        // The base class chooses among the filtered tokens. A token without a fileId is rejected
        // just below.
        currentAvailableToken = super.selectAvailableToken(list)
        LoggerHolder.logger.i(
            "Uploader-$TAG",
            "internalUpload tokenType=${currentAvailableToken?.cloudType} currentToken=${if (currentAvailableToken?.token != null) "***" else "null"}"
        )
        if (currentAvailableToken == null || TextUtils.isEmpty(currentAvailableToken?.fileId)) {
            // 未检测到可用的 token
            UploadErrorCode.UNAVAILABLE_TOKEN_ERROR.run {
                listener.onFailed(this.name, this.errorMsg)
            }
            return
        }
        if (mCanceled.get()) {
            // 被用户取消操作
            WindowInsetsHelper.sendMessage("Uploader-", "UploadFlowMulti", LoggerHolder.logger, "cancel")
            UploadErrorCode.USER_CANCELLED.run {
                listener.onFailed(this.name, this.errorMsg)
            }
            return
        }

        // 接口开始请求 start
        notifyUploadStart()

        // The uri falls back to Uri.EMPTY when none is given.
        val file = UploadableFile()
        file.path = uploaderParams.filePath
        file.bytes = uploaderParams.fileBytes
        file.uri = uploaderParams.uri ?: Uri.EMPTY
        // A path is required because all streamed data is written to that file.
        if (uploaderParams.filePath == null) {
            this.outerListener?.onFailed("file path can not be null or empty", "")
            return
        }
        this.filePath = uploaderParams.filePath
        val innerUploader = RobusterUploader(
            currentAvailableToken, file, uploaderParams.uploadConfig,
            true, uploaderParams.useBreakPointContinue
        )
        // Any old file at the path is removed, so file length and part offsets reflect only this
        // stream.
        File(uploaderParams.filePath!!).apply {
            //存在旧文件则删除
            if (this.isFile && this.exists()) {
                this.delete()
            }
            outputFileTmp = this
            // prepare 4 raf to write
            outputFileRaf = RandomAccessFile(outputFileTmp, "rw")
            outputFileRaf?.apply {
                // 预留文件头
                seek(H264_MP4_HEADER)
            }
        }
        innerUploader.setMultiUploadListener(this)
        // The listener is attached before the uploader is stored, so part and completion callbacks
        // reach this flow.
        this.uploader = innerUploader
        // A cancel that came after the check above found no uploader to stop.
        if (mCanceled.get()) innerUploader.cancel()
    }

    /**
     * 多分片上传不支持任何预处理逻辑
     */
    override fun needCheckUploadParams(): Boolean {
        return false
    }

    /**
     * Replaces the reserved start offset; later writes without a position continue from
     * headerSize.
     */
    override fun notifyHeaderSize(key: String, headerSize: Int) {
        outputFileRaf?.seek(headerSize.toLong())
    }

    override fun offerBuffer(key: String, byteBuffer: ByteBuffer, position: Long) {
        if (byteBuffer == null) {
            outerListener?.onFailed("buffer is null", "")
            try {
                outputFileRaf?.close()
            } catch (e: Exception) {
                Logger2.logThrowable("UploadFlowMulti close fail", e)
            }
            return
        }
        try {
            outputFileRaf?.apply {
                // position >= 0 时跳到指定位置写入，否则接着当前位置写入
                if (position >= 0) seek(position)
                // limit() bytes are read, so the buffer's position must be 0. Otherwise get
                // throws, and the catch below reports the failure.
                val data = ByteArray(byteBuffer.limit())
                byteBuffer.get(data)
                this.write(data)
                // 多分片逻辑 1M 以上都需要进行分片上传
                if (this.length() > PART_SIZE * currentPartNum) {
                    // Writes at a positive position go back into data already written and never
                    // trigger a part.
                    val forward = position <= 0
                    if (forward) notifyPartUpload(currentPartNum++, false)
                }
            }
        } catch (e: Exception) {
            Logger2.logThrowable(TAG, e)
            outputFileRaf?.close()
            outerListener?.onFailed(e.message ?: "offerBuffer", e.toString())
        }
    }

    override fun offerFinish(key: String) {
        try {
            outputFileRaf?.apply {
                // A file under 1 MiB goes up as a single tail part 1 covering the whole file.
                // Otherwise part 1 is sent as a full part, and currentPartNum, the first part not
                // yet sent, becomes the tail. Example: for 2.5 MiB, part 2 went during writing,
                // and now part 1 and tail part 3 follow.
                val isFileTooLittle = this.length() < PART_SIZE
                notifyPartUpload(1, isFileTooLittle)

                // 避免最后一个分片大小超过 1M 之后没人通知上传
                if (!isFileTooLittle) notifyPartUpload(currentPartNum, true)
                // Each MultiUploadParam carries the file path and a range rather than the data, so
                // the handle can be closed here.
                this.close()
            }
        } catch (e: Exception) {
            Logger2.logThrowable(TAG, e)
            outputFileRaf?.close()
            outerListener?.onFailed(e.message ?: "offerFinish", e.toString())
        }
    }

    override fun onInitSuccess() {
        WindowInsetsHelper.sendMessage("Uploader-", "UploadFlowMulti", LoggerHolder.logger, "onInitSuccess")
        // Only reports the init result to the outer listener.
        outerListener?.onMultiUploaderInit(true)
    }

    override fun onInitFailed(key: String, message: String) {
        val msg: String? = "onInitFailed $key $message"
        WindowInsetsHelper.sendMessage("Uploader-", "UploadFlowMulti", LoggerHolder.logger, msg)
        outerListener?.onMultiUploaderInit(false)
        notifyUploadFailed(key, message)
    }

    /**
     * ETags are kept by part number for completeMultiUpload. Progress is reported only after the
     * tail is queued. Example: with leftPartSize 4 and one part still pending, progress is 0.75.
     */
    override fun onPartSuccess(partNum: Int, eTag: String) {
        partTaskMap.remove(partNum)
        multiUploadTags[partNum] = eTag
        if (isFinalPart && leftPartSize > 0) {
            outerListener?.onProgress((leftPartSize - partTaskMap.size) * 1.0 / leftPartSize)
        }
        // Completion needs both the tail to be queued and no pending parts, so early
        // acknowledgements cannot finish the upload.
        if (isFinalPart && partTaskMap.isEmpty()) uploader?.completeMultiUpload(multiUploadTags)
    }

    override fun onSuccess(result: UploaderResult?) {
        val builder = StringBuilder("internalUpload onSuccess ")
        builder.append(result)
        WindowInsetsHelper.sendMessage("Uploader-", "UploadFlowMulti", LoggerHolder.logger, builder.toString())

        // notify upload finish
        notifyUploadSuccess()

        // The content length is the local file's length, or 0 when no file was opened.
        result?.contentLength = outputFileTmp?.length() ?: 0L
        result?.multiUploadFilePath = filePath
        outerListener?.onSuccess(result)
    }

    override fun onFailed(code: Int, errorCode: String?, errorMsg: String?) {
        val builder = StringBuilder("internalUpload onFailed ")
        builder.append(code).append(" ").append(errorCode).append(" ").append(errorMsg)
            .append(" token=").append(if (currentAvailableToken?.token != null) "***" else "null")
        WindowInsetsHelper.sendMessage("Uploader-", "UploadFlowMulti", LoggerHolder.logger, builder.toString())
        outerListener?.onFailed(errorCode, errorMsg)
        notifyUploadFailed(errorCode ?: "", errorMsg ?: "")

        try {
            outputFileRaf?.close()
        } catch (e: Exception) {
            Logger2.logThrowable("UploadFlowMulti close fail", e)
        }
        // Clearing the handle makes later offerBuffer and offerFinish calls skip all work.
        outputFileRaf = null

        // 需手动删除临时文件
        if (RobusterConfiguration.useNewFileCheck) {
            uploader?.setMultiUploadListener(null)
            uploader?.cancel()
            deleteTmpFile()
        } else {
            deleteTmpFile()
        }
    }

    companion object {
        private const val TAG = "UploadFlowMulti"
        /**
         * 1024 × 1024 bytes; every part except the tail has this size.
         */
        private const val PART_SIZE: Long = 1048576
        /**
         * Write offset set when the file is opened; it applies until notifyHeaderSize moves it.
         */
        private const val H264_MP4_HEADER = 48L
    }
}
