/*
 * Gson-mapped last message text and its time, each defaulting when absent.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

data class LastMsgContent(
    @SerializedName("msg_content")
    val msg: String = "",

    @SerializedName("msg_time")
    val time: Long = 0L
)
