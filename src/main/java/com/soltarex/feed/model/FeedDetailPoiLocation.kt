/*
 * Geographic point of a poi or user, read from longitude and latitude keys.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailPoiLocation(
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double
)
