/*
 * Holds one loadOffline response: its messages, count, user id and next_ts, with the snake-case
 * keys mapped through Gson annotations.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName
import com.soltarex.chat.datacenter.model.MessageBean

data class MsgOfflineBean(
    @SerializedName("next_ts")
    var nextTs: Long = 0L,
    @SerializedName("user_id")
    var userId:String="",
    var messages: ArrayList<MessageBean> = arrayListOf(),
    var count: Int = 0
)
