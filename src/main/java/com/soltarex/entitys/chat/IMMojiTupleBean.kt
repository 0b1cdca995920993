/*
 * Maps one emoji tuple to and from JSON through Gson, with each property bound to the key in its
 * annotation.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson gets a no-argument constructor; only animatedImageUrl may
 * be null, and it is read from the key imageAnimatedUrl.
 */
data class IMMojiTupleBean(
    @SerializedName("tupleType")
    var tupleType: Int = 0,
    @SerializedName("imageName")
    var imageName: String = "",
    @SerializedName("lottieName")
    var lottieName: String = "",
    @SerializedName("text")
    var text: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("imageAnimatedUrl")
    var animatedImageUrl: String? = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("chatDays")
    var chatDays: Int = 0,
    /*是否显示*/
    @SerializedName("show")
    var show: Boolean = true,
    @SerializedName("color")
    var color: String = ""
)
