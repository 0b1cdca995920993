/*
 * One chat_id and type pair, the element type of ChatReadPostBody's list.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatReadItemBean(
  @SerializedName("chat_id")
  var chatId: String = "",
  @SerializedName("type")
  var type: Int = 0,
)
