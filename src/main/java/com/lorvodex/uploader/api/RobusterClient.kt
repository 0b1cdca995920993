/*
 * Starts uploads for one business and file type, building a RobusterParams from each request and
 * handing it either to a RobusterDispatcher that starts at once or to a shared RobusterQueue that
 * schedules by priority. The upload methods return the final fileId, which may carry a
 * RemoteConfig path prefix; callers must pass that same id to cancel and to the header, buffer and
 * finish methods. Those methods try the direct dispatcher first and fall back to the queue.
 * checkTokenValid uses locally held tokens when they pass the check and otherwise requests new
 * ones on an IO thread.
 */
package com.lorvodex.uploader.api

import app.upload.SdkHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.uploader.api.internal.RemoteConfig
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderABConfig
import com.lorvodex.uploader.api.quque.RobusterQueue
import com.lorvodex.uploader.api.quque.UploadTaskFilter
import logging.Logger2
import tasks.ThreadManager
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import unnamed.WindowInsetsHelper

class RobusterClient(
    @param:BusinessTypeDef val business: Int,
    @param:FileTypeDef val type: String,
    val env: Env = Env.PROD
) : IRobusterClient {

    override fun uploadFileAsyncWithRetry(
        uploadable: Uploadable,
        businessType: String,
        resultListener: UploaderResultListener
    ): String {
        // A null id from the uploadable becomes empty, and an empty id is never prefixed.
        var fileId = uploadable.getFileId() ?: ""
        val fileKeyConfig = RemoteConfig.getPath(business, type)
        // With a configured path "img" and id "abc", the id becomes "img/abc" where the separator
        // is '/'.
        if (!fileId.isNullOrEmpty() && fileKeyConfig.isNotEmpty()) {
            fileId = "$fileKeyConfig${File.separator}$fileId"
        }

        WindowInsetsHelper.sendMessage("Uploader-", "Flow", SdkHelper.logger, "uploadFileAsyncWithRetry $fileId")

        // The uploadable's MD5, uri, upload config, multi-upload and breakpoint flags all go into
        // the params; the priority is left at its default because this path bypasses the queue.
        val params = RobusterParams(
            business,
            uploadable.getFilePath(),
            uploadable.getFileBytes(),
            uploadable.getUri(),
            type,
            env,
            fileId,
            businessType,
            uploadable.getFileMD5(),
            uploadConfig = uploadable.createUploadConfig(),
            isMultiUpload = uploadable.isMultiUpload(),
            useBreakPointContinue = uploadable.getUseBreakPointContinue()
        )

        // 入队 dispatcher 队列
        dispatcherMap[fileId] = SoftReference(RobusterDispatcher(params, resultListener))

        // 开始上传任务
        dispatcherMap[fileId]?.get()?.start()
        return fileId
    }

    override fun uploadFileAsyncWithRetry(
        path: String?,
        fileId: String,
        resultListener: UploaderResultListener,
        businessType: String,
        fileBytes: ByteArray?,
        uploadConfig: UploadConfig?
    ): String {
        var newFileId = fileId
        val fileKeyConfig = RemoteConfig.getPath(business, type)
        if (!fileId.isNullOrEmpty() && fileKeyConfig.isNotEmpty()) {
            newFileId = "$fileKeyConfig${File.separator}$fileId"
        }

        WindowInsetsHelper.sendMessage(
            "Uploader-",
            "Flow",
            SdkHelper.logger,
            "uploadFileAsyncWithRetry $newFileId"
        )

        // Unlike the Uploadable overload, no uri or MD5 is passed, and the multi-upload,
        // breakpoint and priority arguments keep their defaults.
        val params = RobusterParams(
            business, path, fileBytes, type = type, env = env, fileId = newFileId,
            business_type = businessType, uploadConfig = uploadConfig
        )
        // 入队 dispatcher 队列
        dispatcherMap[newFileId] = SoftReference(RobusterDispatcher(params, resultListener))

        // 开始上传任务
        dispatcherMap[newFileId]?.get()?.start()
        return newFileId
    }

    /**
     * 计算任务优先级
     */
    private fun calculateTaskPriority(): UploaderPriority {
        // "other" is LOW for every business; a listed type is HIGH only when business is 0, so
        // business 1 with "video" gets NORMAL.
        return if (type == "other") {
            UploaderPriority.LOW
        } else if (business == 0 && type in arrayOf(
                "video", "notes", "pre_post", "ec_video", "ec_image", "livephoto", "live_video"
            )
        ) {
            UploaderPriority.HIGH
        } else UploaderPriority.NORMAL
    }

    override fun cancel(fileId: String?) {
        // A null id cancels nothing.
        if (null == fileId) return

        // 通知底层接口 cancel
        dispatcherMap[fileId]?.get()?.cancel(fileId)

        // 取消队列的任务
        robusterQueue.cancel(fileId)

        // 主动通知结束
        robusterQueue.finish(fileId)
    }

    override fun checkTokenValid(onSuccess: ((List<MixedToken>) -> Unit)?,
                                 onError: (() -> Unit)?) {
        // Always checked against the PROD environment, whatever env this client was built with.
        val params = RobusterParams(business, type = type, env = Env.PROD)
        val tokenInfo = UploadFlowImpl(params)
        val certificates = tokenInfo.fetchAndVerifyTokens()
        // With the AB flag on, at least one token must also yield a non-null fileId from
        // selectAvailableToken; with it off, any non-empty list counts as valid.
        val isValid = if (UploaderABConfig.uploaderTokenErrorCodeOpt()) {
            if (certificates.isNullOrEmpty()) {
                false
            } else {
                val validToken = tokenInfo.selectAvailableToken(certificates)
                validToken?.fileId != null
            }
        } else {
            !certificates.isNullOrEmpty()
        }
        // 本地已有可用 token 时直接回调，否则重新请求
        if (isValid && !certificates.isNullOrEmpty()) {
            onSuccess?.invoke(certificates)
            return
        }

        // Fallback request on an IO dispatcher; ScopeProvider.UNBOUND means the subscription is
        // not disposed with any lifecycle, so callbacks can arrive after the caller is gone.
        tokenInfo.requestTokens(tokenInfo.simOperator, params.type, params.business,
                params.env.ordinal, true, false, 3, 14)
                .subscribeOn(ThreadManager.newIoDispatcher())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                        { list ->
                            if (list.isEmpty()) {
                                // An empty response is treated as a failure, the same as an error.
                                onError?.invoke()
                            } else {
                                // The result is copied into a new ArrayList before being handed to
                                // onSuccess.
                                onSuccess?.invoke(ArrayList<MixedToken>(list))
                            }
                        },
                        { error ->
                            Logger2.logThrowable("requestTokens, failed", error)
                            onError?.invoke()
                        }
                )
    }

    @Throws(IOException::class)
    override fun notifyHeaderSize(fileId: String, headerSize: Int) {
        // Tasks started by uploadFileAsyncWithRetry have a dispatcher in the map; tasks added by
        // uploadFile are served by the queue.
        val dispatcher = dispatcherMap[fileId]?.get()
        if (dispatcher != null) {
            dispatcher.notifyHeaderSize(fileId, headerSize)
        } else {
            robusterQueue.notifyHeaderSize(fileId, headerSize)
        }
    }

    @Throws(IOException::class)
    override fun offerBuffer(fileId: String, buffer: ByteBuffer, count: Long) {
        val dispatcher = dispatcherMap[fileId]?.get()
        if (dispatcher != null) {
            dispatcher.offerBuffer(fileId, buffer, count)
        } else {
            robusterQueue.offerBuffer(fileId, buffer, count)
        }
    }

    @Throws(IOException::class)
    override fun offerFinish(fileId: String) {
        val dispatcher = dispatcherMap[fileId]?.get()
        if (dispatcher != null) {
            dispatcher.offerFinish(fileId)
        } else {
            robusterQueue.offerFinish(fileId)
        }
    }

    /**
     * Queued variant: the same id prefixing as uploadFileAsyncWithRetry, but the task is added to
     * robusterQueue with a computed priority instead of starting immediately.
     */
    override fun uploadFile(
        uploadable: Uploadable,
        businessType: String,
        resultListener: UploaderResultListener
    ): String {
        var fileId = uploadable.getFileId() ?: ""
        val key = RemoteConfig.getPath(business, type)
        if (!fileId.isNullOrEmpty() && key.isNotEmpty()) {
            fileId = "$key${File.separator}$fileId"
        }
        WindowInsetsHelper.sendMessage("Uploader-", "Flow", SdkHelper.logger, "uploadFileAsyncWithRetry $fileId")

        val params = RobusterParams(
            business,
            uploadable.getFilePath(),
            uploadable.getFileBytes(),
            uploadable.getUri(),
            type,
            env,
            fileId,
            businessType,
            uploadable.getFileMD5(),
            uploadable.createUploadConfig(),
            uploadable.isMultiUpload(),
            uploadable.getUseBreakPointContinue(),
            calculateTaskPriority()
        )

        robusterQueue.add(fileId, params, resultListener)
        return fileId
    }

    /**
     * Both holders belong to the companion, so every RobusterClient instance shares one dispatcher
     * map and one queue.
     */
    companion object {
        /**
         * 全局 Dispatcher 持有地方
         */
        private val dispatcherMap: ConcurrentHashMap<String, SoftReference<RobusterDispatcher>> = ConcurrentHashMap()

        /**
         * 上传任务队列
         */
        private val robusterQueue: RobusterQueue = RobusterQueue()

        fun cancelUploadTasks(filter: UploadTaskFilter) {
            // Queued tasks are cancelled first; the loop below then covers directly started
            // dispatchers that still resolve, match the filter and have a non-null fileId.
            robusterQueue.cancelUploadTasks(filter)

            // 不在队列里的任务要走另外一套 cancel 逻辑
            for ((_, value) in dispatcherMap) {
                val dispatcher = value.get()
                if (dispatcher != null && filter.apply(dispatcher.params) && dispatcher.params.fileId != null) {
                    dispatcher.cancel(dispatcher.params.fileId)
                }
            }
        }

        /**
         * 手动处理上传任务
         */
        fun handleUploadTask(filter: UploadTaskFilter) {
            robusterQueue.handleUploaderTasks(filter)
        }
    }
}
