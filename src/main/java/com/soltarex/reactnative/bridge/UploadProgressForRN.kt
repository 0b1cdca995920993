package com.soltarex.reactnative.bridge

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 上传进度数据类，RN 层用到的字段
 */
@Keep
data class UploadProgressForRN(
    @SerializedName("path") var filePath: String = "",
    @SerializedName("progress") var progress: Double = 0.0,
)
