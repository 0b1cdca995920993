/*
 * Uploads local files strictly one after another through robusterClient and relays its callbacks
 * to a SimpleUploadListener. uploadSingle and uploadList feed simpleUpload, which either starts at
 * once or waits for the main thread to go idle, and uploadImpl then calls uploadInnerV2. There an
 * anonymous UploaderResultListener keeps a shared index and starts each next file only from the
 * previous file's onSuccess. Because of that chain, a failure ends the batch.
 */
package com.lorvodex.uploader.api

import android.os.Handler
import android.os.Looper
import retrofit2.RetrofitHolder

/**
 * @direction Simplified File Upload
 */
class SimpleFileUploader(
    var robusterClient: RobusterClient
    ) {

    fun uploadSingle(
        path: String?,
        listener: SimpleUploadListener,
        businessType: String = "post",
        uploadConfig: UploadConfig? = null
    ) {
        // A null path returns without calling the listener, so the caller gets no callback at all.
        path ?: return

        uploadList(
            mutableListOf<String>().also { it.add(path) },
            listener = listener,
            businessType = businessType,
            uploadConfig = uploadConfig
        )
    }

    fun uploadList(
        pathList: List<String>,
        listener: SimpleUploadListener,
        businessType: String = "post",
        uploadConfig: UploadConfig? = null
    ) {
        simpleUpload(
            pathList,
            listener = listener,
            businessType = businessType,
            uploadConfig = uploadConfig
        )
    }

    fun simpleUpload(
        pathList: List<String>,
        fileNameList: List<String> = mutableListOf<String>(),
        listener: SimpleUploadListener,
        businessType: String = "post",
        uploadConfig: UploadConfig? = null
    ) {
        // Starts immediately only when RetrofitHolder already holds a client under the key main.
        if (RetrofitHolder.clients["main"] != null) {
            uploadImpl(pathList, fileNameList, uploadConfig, listener, businessType)
        } else {
            // Otherwise posts to the main looper and from there adds an idle handler to the main
            // thread's queue, so the upload runs once that queue is idle; the client is not
            // checked again at that point.
            Handler(Looper.getMainLooper()).post {
                Looper.myQueue().addIdleHandler {
                    uploadImpl(pathList, fileNameList, uploadConfig, listener, businessType)
                    // 返回 false 是执行完 idle handler就移除，不会存在于 MessageQueue 中
                    false
                }
            }
        }
    }

    private fun uploadImpl(
        pathList: List<String>,
        fileNameList: List<String> = mutableListOf<String>(),
        uploadConfig: UploadConfig? = null,
        listener: SimpleUploadListener,
        businessType: String = "post"
    ) {
        uploadInnerV2(pathList, fileNameList, uploadConfig, listener, businessType)
    }

    /**
     * Older sequential variant: fileNameList needs an entry for every path, and neither
     * uploadConfig nor the start and token callbacks are passed through.
     */
    private fun uploadInner(
        pathList: List<String>,
        fileNameList: List<String>,
        listener: SimpleUploadListener,
        businessType: String = "post"
    ) {
        var index = 0
        robusterClient.uploadFileAsyncWithRetry(
            pathList[index],
            fileNameList[index],
            object : UploaderResultListener {
                override fun onSuccess(result: UploaderResult?) {
                    listener.onSuccess(
                        result?.fileId,
                        result?.cloudType,
                        index,
                        result?.masterCloudId ?: -1L,
                        result?.region,
                        result?.bucket
                    )
                    if (++index < pathList.size) {
                        listener.onProgress(index.toDouble() / fileNameList.size)
                        robusterClient.uploadFileAsyncWithRetry(
                            pathList[index],
                            fileNameList[index],
                            this,
                            businessType
                        )
                    } else {
                        listener.onComplete()
                    }
                }

                override fun onProgress(progress: Double) {

                }

                override fun onFailed(code: String?, errMsg: String?) {
                    listener.onFailed(code, errMsg)
                }
            }, businessType
        )
    }

    /**
     * Needs a non-empty pathList, since pathList[0] is read before any check; fileNameList is
     * either empty, giving each file an empty name, or at least as long as pathList.
     */
    private fun uploadInnerV2(
        pathList: List<String>,
        fileNameList: List<String>,
        uploadConfig: UploadConfig?,
        listener: SimpleUploadListener,
        businessType: String = "post"
    ) {
        // Position of the file in flight, shared by every callback below and reported to onSuccess
        // as the item index.
        var index = 0
        robusterClient.uploadFileAsyncWithRetry(
            pathList[index],
            if (fileNameList.isNotEmpty()) fileNameList[index] else "",
            object : UploaderResultListener {
                override fun onSuccess(result: UploaderResult?) {
                    listener.onSuccess(
                        result?.fileId,
                        result?.cloudType,
                        index,
                        result?.masterCloudId ?: -1L,
                        result?.region,
                        result?.bucket
                    )
                    // Incremented before reporting, so this counts finished files: after the first
                    // of four files it reports 1 / 4 = 0.25.
                    if (++index < pathList.size) {
                        listener.onProgress(index.toDouble() / pathList.size)
                        // Passes this same listener object, so index and the chain carry over to
                        // the next file.
                        robusterClient.uploadFileAsyncWithRetry(
                            pathList[index],
                            if (fileNameList.isNotEmpty()) fileNameList[index] else "",
                            this,
                            businessType,
                            uploadConfig = uploadConfig
                        )
                    } else {
                        listener.onComplete()
                    }
                }

                override fun onProgress(progress: Double) {
                    // Maps one file's fraction onto the batch: with four files, index 1 and
                    // per-file progress 0.5, this reports (1 + 0.5) / 4 = 0.375.
                    listener.onProgress((index + progress) / pathList.size)
                }

                override fun onFailed(code: String?, errMsg: String?) {
                    // No next upload is started here, so the remaining paths are skipped and
                    // onComplete never fires.
                    listener.onFailed(code, errMsg)
                }

                override fun onStart() {
                    listener.onStart()
                }

                override fun onTokenAccessed(token: MixedToken) {
                    listener.onTokenAccessed(token)
                }

            }, businessType, uploadConfig = uploadConfig
        )
    }
}
