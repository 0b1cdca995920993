/*
 * Holds one member's profile record, read from JSON by Gson: school, major, birthday, city,
 * colour, tags and comments, with each property matched to the snake_case key in its
 * SerializedName.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses. Keys
 * missing from the JSON keep these defaults, and mbti falls back to "MBTI". An explicit JSON null
 * can still land in the non-null fields.
 */
data class GroupJumpYearBookData(
    @SerializedName("group_id")
    val groupId: String? = "",

    @SerializedName("id")
    val id: String = "",

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("user_name")
    val userName: String = "",

    @SerializedName("avatar")
    val avatar: String = "",

    @SerializedName("school")
    val school: String = "",

    @SerializedName("major")
    val major: String = "",

    @SerializedName("birthday")
    val birthday: String = "",

    @SerializedName("mbti")
    val mbti: String = "MBTI",

    @SerializedName("mbti_bg")
    val mbtiBg: String = "",

    @SerializedName("city")
    val city:String = "",

    @SerializedName("color")
    val color: String = "",

    @SerializedName("create_time")
    val createTime: Long = 0L,

    @SerializedName("update_time")
    val updateTime: Long = 0L,

    @SerializedName("user_tags")
    val userTags: List<String> = emptyList(),

    @SerializedName("comments")
    val comments: List<Comments> = emptyList()
)
