package com.soltarex.share.repo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 分享链接响应
 */
@Keep
data class ShareUrlResult(
    @SerializedName("shortUrl")
    val shortUrl: String,
    @SerializedName("token")
    val token: String
)
