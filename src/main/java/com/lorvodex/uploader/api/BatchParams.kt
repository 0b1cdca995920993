package com.lorvodex.uploader.api

/**
 * A batch of files for FileBatchUploader given as lists: the paths (or the bytes) of the files,
 * their ids (generated when none are given) and their content types, index i for file i.
 */
class BatchParams(
    val pathList: List<String> = emptyList(),
    val fileNameList: MutableList<String> = mutableListOf(),
    val fileBytesList: List<ByteArray> = emptyList(),
    val contentTypes: List<String> = emptyList()
) {
    fun fileNum(): Int = maxOf(pathList.size, fileBytesList.size)

    /** At least one file, and either no ids or one id a file. */
    fun verifyParam(): Boolean = fileNum() > 0 && (fileNameList.isEmpty() || fileNameList.size == fileNum())

    override fun toString(): String =
        "BatchParams(paths=$pathList, ids=$fileNameList, bytes=${fileBytesList.size}, contentTypes=$contentTypes)"
}
