package com.lorvodex.uploader.api

/**
 * One file's outcome in a batch upload (FileBatchUploader): which file (its id, bytes or path) and,
 * on success, where the cloud keeps it (cloud, bucket, region, addresses) as the uploader reported it.
 */
data class BatchResult(
    val fileId: String?,
    val fileBytes: ByteArray?,
    val path: String?,
    val cloudType: String?,
    val bizCode: Int = -1,
    val scene: String = "unknown",
    val masterCloudId: Long = -1,
    val region: String = "unknown",
    val bucket: String = "unknown",
    val previewUrl: String = "",
    val staticUrl: String = "",
    val videoId: String = "",
    val cloudCode: Int = CloudType.QCLOUD.ordinal,
    val accessUrl: String = "",
    val targetFileId: String = "",
)
