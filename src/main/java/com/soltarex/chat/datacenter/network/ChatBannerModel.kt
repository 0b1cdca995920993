/*
 * Wraps the optional chat_banner object; chatBanner stays null when absent.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatBannerModel(
  @SerializedName("chat_banner")
  val chatBanner: ChatBanner? = null,
)
