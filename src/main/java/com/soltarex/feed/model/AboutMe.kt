package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 与我相关实体类
 */
data class AboutMe(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("school_id")
    val schoolId: String = "",
    @SerializedName("creator")
    val creator: AboutMeCreator,
    @SerializedName("context")
    val context: String = "",
    @SerializedName("image")
    val image: AboutMeImage? = null,
    @SerializedName("media_type")
    val mediaType: Int = 0,
    @SerializedName("color")
    val color: String = ""
)
