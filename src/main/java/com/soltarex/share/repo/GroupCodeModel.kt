package com.soltarex.share.repo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 生成分享的群口令数据
 */
@Keep
data class GroupCodeModel(
    @SerializedName("code")
    var code: String = "",

    @SerializedName("content")
    var content: String = ""
)
