package com.lorvodex.uploader.api

/** A batch of files for FileBatchUploader, one Uploadable a file, built by its Builder. */
class BatchParamsV2 private constructor(val uploadables: List<Uploadable>) {

    fun fileNum(): Int = uploadables.size

    /** A batch needs at least one file. */
    fun verifyParam(): Boolean = uploadables.isNotEmpty()

    class Builder(private val uploadables: MutableList<Uploadable> = mutableListOf()) {

        fun addUploadables(list: List<Uploadable>): Builder {
            uploadables.addAll(list)
            return this
        }

        fun build(): BatchParamsV2 = BatchParamsV2(ArrayList(uploadables))
    }
}
