package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * 群基础数据bean
 * @property groupId String
 * @property title String
 * @property groupAvatar String
 * @property masterNickname String
 * @property jumpLink String
 */
data class GroupParseBean(

    @SerializedName("group_id")
    val groupId: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("group_avatar")
    val groupAvatar: String,

    @SerializedName("master_nickname")
    val masterNickname: String,

    @SerializedName("jump_link")
    val jumpLink: String,

)
