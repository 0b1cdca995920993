/*
 * Gson wrapper holding the list of per-message extra records.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

data class MsgExtraInfoModel(

    @SerializedName("message_extra_list")
    val messageExtraList: List<MsgExtraInfo> = emptyList()
)
