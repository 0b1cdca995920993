/*
 * A marker record mapped by Gson, with an id, coordinates that default to -1000.0 (outside valid
 * latitude and longitude ranges) and an optional style.
 */
package com.lorvodex.redmap.basepoimap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarkerInfo(
    @SerializedName("id")
    var id: String,
    @SerializedName("latitude")
    var latitude: Double = -1000.0,
    @SerializedName("longitude")
    var longitude: Double = -1000.0,
    @SerializedName("style")
    var mapMarkerStyle: MapMarkerStyle?,
)
