package com.soltarex.base.uploader

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：文件token信息
 *
 * */
@Keep
data class UploadTokenModel(
    @SerializedName("upload_temp_permits")
    val permits: List<UploadPermitModel> = emptyList()
)
