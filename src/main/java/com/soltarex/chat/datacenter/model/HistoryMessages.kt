/*
 * Gson model that wraps the message list parsed from the JSON "message_list" key.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

data class HistoryMessages(
    @SerializedName("message_list")
    val historyMessages: List<MessageBean>
)
