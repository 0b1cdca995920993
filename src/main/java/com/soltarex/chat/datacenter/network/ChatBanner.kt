/*
 * Holds one chat banner read by Gson; the JSON key banner_id fills activityId and image_url fills
 * imgUrl.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatBanner(
  @SerializedName("image_url")
  val imgUrl: String = "",
  @SerializedName("banner_id")
  val activityId: String = "",
  @SerializedName("deeplink")
  val deeplink: String = "",
  @SerializedName("title")
  val title: String = "",
  @SerializedName("desc")
  val desc: String = "",
)
