/*
 * Gson-mapped result giving a file's md5, its file name and whether it exists.
 */
package com.lorvodex.uploader.api.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckVideoFileResult(
    val md5: String,
    @SerializedName(value = "filename")
    val fileName: String,
    val exists: Boolean
)
