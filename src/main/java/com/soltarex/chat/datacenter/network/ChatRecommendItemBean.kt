/*
 * One recommended user in the friends array: id, name, avatar, reason for the recommendation, two
 * tags, and school and degree text.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: college_and_major fills descCollege and
 * degree_and_grade fills descDegree.
 */
data class ChatRecommendItemBean(
  @SerializedName("user_id")
  var userId: String = "",
  @SerializedName("avatar")
  var avatar: String = "",
  @SerializedName("recommend_reason")
  var recommendReason: String = "",
  @SerializedName("user_name")
  var userName: String = "",
  @SerializedName("recommend_tag")
  var recommendTag: String = "",
  @SerializedName("personal_tag")
  var personalTag: String = "",
  @SerializedName("college_and_major")
  var descCollege: String = "",
//  学历
  @SerializedName("degree_and_grade")
  var descDegree: String = "",
)
