/*
 * Request body with target_id, status and chat_type; chatType defaults to 1 and status to 0.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatTopPostBody(
  @SerializedName("target_id")
  var targetId: String = "",
  @SerializedName("status")
  var status: Int = 0,
  @SerializedName("chat_type")
  var chatType: Int = 1,
)
