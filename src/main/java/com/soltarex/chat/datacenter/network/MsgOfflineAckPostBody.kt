/*
 * Request body listing message IDs under message_ids, empty by default.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class MsgOfflineAckPostBody(
  @SerializedName("message_ids")
  val messageIds: ArrayList<String> = arrayListOf(),
)
