/*
 * Request body carrying chat_list, a list of ChatReadItemBean entries that is empty by default.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatReadPostBody(
  @SerializedName("chat_list")
  var chatList: List<ChatReadItemBean> = arrayListOf()
)
