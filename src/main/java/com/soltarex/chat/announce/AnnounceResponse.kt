package com.soltarex.chat.announce

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.AnnounceInfo

@Keep
data class AnnounceResponse(
    @SerializedName("announceList")
    val announceList: List<AnnounceInfo> = listOf(),
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
    @SerializedName("cursor")
    val cursor: String = ""
)
