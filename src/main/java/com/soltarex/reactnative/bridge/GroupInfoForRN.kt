package com.soltarex.reactnative.bridge

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * RN 使用的群信息
 */
@Keep
data class GroupInfoForRN(
    @SerializedName(value = "group_id", alternate = ["groupId"]) var groupId: String = ""
)
