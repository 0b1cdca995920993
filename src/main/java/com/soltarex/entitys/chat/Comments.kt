/*
 * Holds one chat comment decoded by Gson, with each field mapped to a snake_case JSON key and
 * defaulting to empty text or zero when absent.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class Comments(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("user_id")
    val userId: String = "", //发评论人的ID
    @SerializedName("user_name")
    val userName: String = "",// 发评论人
    @SerializedName("avatar")
    val avatar: String = "",// 用户头像

    @SerializedName("content")
    val content: String = "",// 评论内容
    @SerializedName("create_time")
    val createTime: Long = 0,// 评论时间
    @SerializedName("update_time")
    val updateTime: Long = 0,// 更新时间
) {
}
