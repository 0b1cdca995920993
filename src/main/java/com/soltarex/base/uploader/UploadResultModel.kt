package com.soltarex.base.uploader

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：上传结果
 *
 * */
@Keep
data class UploadResultModel(
    @SerializedName("cdnUrl")
    val cdnUrl: String = ""
)
