package com.soltarex.share.repo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 生成分享的群口令响应结果
 */
@Keep
data class GroupCodeResult(
    @SerializedName("group_code")
    var groupCode: GroupCodeModel = GroupCodeModel()
)
