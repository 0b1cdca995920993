/*
 * User fields read by Gson; every property has a default, so a no-arg constructor exists and
 * missing keys keep their defaults.
 */
package com.soltarex.feed.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeedFromUser(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("images") val images: String = "",
    @SerializedName("friendRelationship") val friendRelationship: Int = 0,
)
