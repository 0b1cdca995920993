/*
 * Checks batch parameters and hands each Uploadable to a RobusterClient, either one after another
 * through uploadInner or all at once through parallelUploader. Each path reports to a
 * BatchUploadListener: a start and a success or failure event per item, overall progress, and a
 * final onComplete with the success and failure lists. internalParams holds the most recently
 * started batch so that cancel() can reach its items. batchUploadTasks maps ids returned by the
 * parallel path to their batches so that cancel(id) can target one batch. The BatchParams entry
 * point first builds Uploadables from parallel lists and then takes the sequential path.
 */
package com.lorvodex.uploader.api

import app.log.AppLogger
import app.log.BusinessType
import app.upload.SdkHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import uploaderror.UploadErrorCode

class FileBatchUploader(private val robusterClient: RobusterClient) {

    /**
     * Overwritten by every new batch on either path, so cancel() only reaches the latest one.
     */
    private var internalParams: BatchParamsV2? = null
    /**
     * Keyed by the id that batchUploadFileParallel returns; an entry is added once all of its
     * uploads are launched and removed on completion or by cancel(id).
     */
    private val batchUploadTasks: ConcurrentHashMap<String, BatchParamsV2> = ConcurrentHashMap()

    fun batchUploadFile(params: BatchParams, listener: BatchUploadListener) {
        AppLogger.info(BusinessType.CAPA_LOG, "Uploader", "batchUploadFile ${params}.")
        // Rejected params report FILE_ID_ERROR to the listener, and nothing is uploaded.
        if (!params.verifyParam()) {
            SdkHelper.logger.info("Uploader", "batchUploadFile error some batchParams is wrong.")
            listener.onFailed(UploadErrorCode.FILE_ID_ERROR.code.toString(), "verify BatchParam failed");
            return;
        }
        // With no ids supplied, fileNum() fresh ids are generated and added to the caller's own
        // list.
        if (params.fileNameList.isEmpty()) {
            params.fileNameList.addAll(UploadIdRequester.generate(params.fileNum()))
        }
        val uickets = mutableListOf<Uploadable>()
        // One Uploadable is built per index, and each list is read with getOrNull, so a shorter
        // list yields null for that field instead of throwing; with 3 paths and 2 content types,
        // the third item gets a null content type.
        for (i in 0 until params.fileNum()) {
            val uploadable = Uploadable.Builder()
                .fileId(params.fileNameList.getOrNull(i))
                .filePath(params.pathList.getOrNull(i))
                .contentType(params.contentTypes.getOrNull(i))
                .fileBytes(params.fileBytesList.getOrNull(i))
                .build()
            // A null from build() aborts the whole batch before any upload has started, including
            // uploads for items already built.
            if (uploadable == null) {
                SdkHelper.logger.info(
                    "Uploader", "batchUploadFile error, create upload task failed, "
                            + "have you give me corrent uri? $params"
                )
                listener.onFailed(UploadErrorCode.FILE_ID_ERROR.code.toString(), "verify BatchParam failed.");
                return;
            }
            uickets.add(uploadable)
        }
        uploadInner(BatchParamsV2.Builder().addUploadables(uickets).build(), listener)
    }

    /**
     * Cancels each item of the latest batch by file id; items without an id are skipped, and
     * before any batch exists this does nothing.
     */
    fun cancel() {
        internalParams?.uploadables?.forEach { uploadable ->
            uploadable.getFileId()?.let{
                robusterClient.cancel(it)
            }
        }
    }

    fun cancel(id: String?) {
        // Without an id, falls back to cancelling the most recent batch.
        if (id == null) cancel()
        // Looks up a parallel batch by its id and cancels each item's file id; an unknown id
        // cancels nothing.
        id?.let {
            batchUploadTasks.get(it)
        }?.uploadables?.forEach { uploadable ->
            uploadable.getFileId()?.let{
                robusterClient.cancel(it)
            }
        }

        // The entry is dropped after cancelling, so a later onComplete removal for this id finds
        // nothing.
        id?.let {
            batchUploadTasks.remove(it)
        }
    }

    /**
     * Validates the batch, then runs it on the sequential path.
     */
    fun batchUploadFile(
        batchParams: BatchParamsV2,
        listener: com.lorvodex.uploader.api.BatchUploadListener
    ) {
        if (!batchParams.verifyParam()) {
            listener.onFailed(UploadErrorCode.FILE_ID_ERROR.code.toString(), "verify BatchParam failed")
            return
        }
        uploadInner(batchParams, listener)
    }

    /**
     * Returns the batch id that cancel(id) accepts, or null when validation fails, in which case
     * the listener has already received onFailed.
     */
    fun batchUploadFileParallel(
        batchParams: BatchParamsV2,
        businessType: String,
        resultListener: com.lorvodex.uploader.api.BatchUploadListener
    ): String? {
        if (!batchParams.verifyParam()) {
            resultListener.onFailed(UploadErrorCode.FILE_ID_ERROR.code.toString(), "verify BatchParam failed");
            return null;
        }
        return parallelUploader(batchParams, businessType, resultListener)
    }

    private fun parallelUploader(
        batchParams: BatchParamsV2,
        businessType: String,
        resultListener: BatchUploadListener
    ): String {
        // A new id is generated for every parallel batch.
        val id = UploadIdRequester.generateOne()
        // Makes cancel() without an id reach this batch as well.
        this.internalParams = batchParams
        // Thread-safe lists let callbacks from separate uploads append concurrently without extra
        // locking.
        val successResults = CopyOnWriteArrayList<BatchResult>()
        val failedResults = CopyOnWriteArrayList<BatchResult>()
        // Guards onComplete so it fires only once, even if two final callbacks both see the full
        // count.
        val completed = AtomicBoolean(false)

        val progressHelper = ProgressHelper()
        // Seeds the helper with every item's id so that combined progress covers the whole batch
        // from the start.
        progressHelper.reset(batchParams.uploadables.map { it.getFileId() ?: "" })

        // Each item's onStart is sent just before its upload is launched; the uploads are not
        // awaited.
        batchParams.uploadables.forEach { uploadable ->
            resultListener.onStart(
                BatchResult(
                    uploadable.getFileId(),
                    uploadable.getFileBytes(),
                    uploadable.getFilePath(),
                    cloudType = ""
                )
            )
            robusterClient.uploadFile(uploadable, businessType, object : UploaderResultListener {

                override fun onFailed(code: String?, message: String?) {
                    // A failure record keeps the requested id as both fileId and targetFileId.
                    val curItem = BatchResult(
                        uploadable.getFileId(),
                        uploadable.getFileBytes(),
                        uploadable.getFilePath(),
                        cloudType = "",
                        targetFileId = uploadable.getFileId() ?: ""
                    )
                    failedResults.add(curItem)
                    resultListener.onFailed(code, message, curItem)
                    // With 3 items and 2 results already in, this failure brings the count to 3 ≥
                    // 3, so onComplete fires with both lists and the id leaves batchUploadTasks.
                    if (failedResults.size + successResults.size >= batchParams.uploadables.size && completed.compareAndSet(false, true)) {
                        resultListener.onComplete(successResults, failedResults)
                        batchUploadTasks.remove(id)
                    }
                }

                override fun onProgress(p: Double) {
                    // Records this item's fraction, then reports the helper's combined value for
                    // the whole batch.
                    progressHelper.put(uploadable.getFileId() ?: "", p)
                    resultListener.onProgress(progressHelper.totalProgress())
                }

                override fun onStart() {
                    resultListener.onStart()
                }

                override fun onSuccess(uploaderResult: UploaderResult?) {
                    // fileId comes from the server result, while targetFileId keeps the requested
                    // id; missing result fields fall back to -1, "unknown", "" or the QCLOUD
                    // ordinal.
                    val curItem = BatchResult(
                        fileId = uploaderResult?.fileId,
                        fileBytes = uploadable.getFileBytes(),
                        path = uploadable.getFilePath(),
                        cloudType = uploaderResult?.cloudType,
                        bizCode = uploaderResult?.bizCode ?: -1,
                        scene = uploaderResult?.scene ?: "unknown",
                        masterCloudId = uploaderResult?.masterCloudId ?: -1,
                        region = uploaderResult?.region ?: "unknown",
                        bucket = uploaderResult?.bucket ?: "unknown",
                        previewUrl = uploaderResult?.previewUrl ?: "",
                        staticUrl = uploaderResult?.staticUrl ?: "",
                        videoId = uploaderResult?.videoId ?: "",
                        cloudCode = uploaderResult?.cloudCode ?: CloudType.QCLOUD.ordinal,
                        accessUrl = uploaderResult?.accessUrl ?: "",
                        targetFileId = uploadable.getFileId() ?: ""
                    )

                    // Forces this item to 1.0 so the reported overall progress counts it as
                    // finished before onSuccess.
                    progressHelper.put(uploadable.getFileId() ?: "", 1.0)
                    resultListener.onProgress(progressHelper.totalProgress())

                    successResults.add(curItem)
                    resultListener.onSuccess(curItem)
                    // Same completion check as the failure path, so whichever callback arrives
                    // last triggers onComplete.
                    if (failedResults.size + successResults.size >= batchParams.uploadables.size && completed.compareAndSet(false, true)) {
                        resultListener.onComplete(successResults, failedResults)
                        batchUploadTasks.remove(id)
                    }
                }

                override fun onTokenAccessed(token: MixedToken) {
                    resultListener.onTokenAccessed(token)
                }

            })
        }
        // Registered only after every upload has been launched.
        batchUploadTasks[id] = batchParams
        return id
    }


    // Uploads the items one after another; each finished item starts the next one.
    private fun uploadInner(internalParams: BatchParamsV2, listener: BatchUploadListener) {
        // Lets cancel() reach this sequential batch.
        this@FileBatchUploader.internalParams = internalParams
        // index, item and curItem are captured locals that the single listener object below
        // advances as each upload finishes.
        var index = 0
        val successResults = ArrayList<BatchResult>()
        val failedResults = ArrayList<BatchResult>()
        var item = internalParams.uploadables.getOrNull(index)
        var curItem = BatchResult(
            fileId = item?.getFileId(),
            fileBytes = item?.getFileBytes(),
            path = item?.getFilePath(),
            cloudType = ""
        )
        listener.onStart(curItem)
        // The same listener object is passed again as `this` for every later item, so all items
        // share one set of callbacks and counters.
        robusterClient.uploadFileAsyncWithRetry(
            curItem.path,
            curItem.fileId ?: "",
            object : UploaderResultListener {

                override fun onFailed(code: String?, message: String?) {
                    // When an item has no id, or an empty one, the failure record uses its file
                    // path as fileId.
                    val fileId = if (item?.getFileId().isNullOrEmpty()) item?.getFilePath() else item?.getFileId()
                    curItem = BatchResult(
                        fileId,
                        item?.getFileBytes(),
                        item?.getFilePath(),
                        cloudType = "",
                        targetFileId = item?.getFileId() ?: ""
                    )
                    listener.onFailed(code, message, curItem)
                    failedResults.add(curItem)
                    // A failure does not stop the batch: with fileNum() 2 and item 0 failing,
                    // index becomes 1 and item 1 starts; if that also fails, index becomes 2 and
                    // onComplete fires.
                    index++
                    if (index >= internalParams.fileNum()) {
                        listener.onComplete(successResults, failedResults)
                        return
                    }
                    item = internalParams.uploadables.getOrNull(index)
                    listener.onStart(BatchResult(item?.getFileId(), item?.getFileBytes(), item?.getFilePath(), cloudType = ""))
                    robusterClient.uploadFileAsyncWithRetry(
                        item?.getFilePath(),
                        item?.getFileId() ?: "",
                        this,
                        fileBytes = item?.getFileBytes(),
                        uploadConfig = createConfig(item)
                    )
                }

                override fun onProgress(p: Double) {
                    // Spreads progress evenly across items: item 1 of 4 at 0.5 reports (1 + 0.5) /
                    // 4 = 0.375.
                    listener.onProgress((index + p) / internalParams.fileNum())
                }

                override fun onStart() {
                    listener.onStart()
                }

                override fun onSuccess(uploaderResult: UploaderResult?) {
                    // As in the parallel path, fileId comes from the server result and
                    // targetFileId keeps the requested id.
                    curItem = BatchResult(
                        fileId = uploaderResult?.fileId,
                        fileBytes = item?.getFileBytes(),
                        path = item?.getFilePath(),
                        cloudType = uploaderResult?.cloudType,
                        bizCode = uploaderResult?.bizCode ?: -1,
                        scene = uploaderResult?.scene ?: "unknown",
                        masterCloudId = uploaderResult?.masterCloudId ?: -1,
                        region = uploaderResult?.region ?: "unknown",
                        bucket = uploaderResult?.bucket ?: "unknown",
                        previewUrl = uploaderResult?.previewUrl ?: "",
                        staticUrl = uploaderResult?.staticUrl ?: "",
                        videoId = uploaderResult?.videoId ?: "",
                        cloudCode = uploaderResult?.cloudCode ?: CloudType.QCLOUD.ordinal,
                        accessUrl = uploaderResult?.accessUrl ?: "",
                        targetFileId = item?.getFileId() ?: ""
                    )
                    listener.onSuccess(curItem)
                    successResults.add(curItem)
                    index++
                    item = internalParams.uploadables.getOrNull(index)
                    if (index >= internalParams.fileNum()) {
                        listener.onComplete(successResults, failedResults)
                        return
                    }
                    // The start record for the next item takes its id, bytes and path from that
                    // item but carries the cloud fields of the result just received.
                    curItem = BatchResult(
                        fileId = item?.getFileId(),
                        fileBytes = item?.getFileBytes(),
                        path = item?.getFilePath(),
                        cloudType = uploaderResult?.cloudType,
                        bizCode = uploaderResult?.bizCode ?: -1,
                        scene = uploaderResult?.scene ?: "unknown",
                        masterCloudId = uploaderResult?.masterCloudId ?: -1,
                        region = uploaderResult?.region ?: "unknown",
                        bucket = uploaderResult?.bucket ?: "unknown",
                        previewUrl = uploaderResult?.previewUrl ?: "",
                        staticUrl = uploaderResult?.staticUrl ?: "",
                        videoId = uploaderResult?.videoId ?: "",
                        cloudCode = uploaderResult?.cloudCode ?: CloudType.QCLOUD.ordinal,
                        accessUrl = uploaderResult?.accessUrl ?: "",
                        targetFileId = item?.getFileId() ?: ""
                    )
                    listener.onStart(curItem)
                    // The next upload reads its path, id and bytes from the record just built for
                    // the next item.
                    robusterClient.uploadFileAsyncWithRetry(
                        curItem.path,
                        curItem.fileId ?: "",
                        this,
                        fileBytes = curItem.fileBytes,
                        uploadConfig = createConfig(item)
                    )
                }

                override fun onTokenAccessed(token: MixedToken) {
                    listener.onTokenAccessed(token)
                }

            },
            fileBytes = curItem.fileBytes,
            uploadConfig = createConfig(item)
        )
    }

    /**
     * A null item gives a null config.
     */
    private fun createConfig(item: Uploadable?) = item?.createUploadConfig()
}
