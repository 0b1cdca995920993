/*
 * One page of recommended friends: the friends array plus its page number.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class ChatRecommendBean(
  @SerializedName("friends")
  val chatRecommendList: List<ChatRecommendItemBean> = ArrayList(),
  @SerializedName("page")
  val page: Int = 0
)
