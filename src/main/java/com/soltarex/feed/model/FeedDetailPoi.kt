/*
 * Models a point of interest on a feed detail, with name, address, poi and user locations,
 * distances and post avatars.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName
import com.lorvodex.redmap.basemap.model.XYLatLng

data class FeedDetailPoi(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String? = "",
    @SerializedName("poi_location") val poiLocation: FeedDetailPoiLocation?,
    @SerializedName("user_location") val userLocation: FeedDetailPoiLocation?,
    @SerializedName("drag_distance") val dragDistance: String? = "",
    @SerializedName("distance") val distance: Int,
    @SerializedName("post_avatars") val postAvatars: List<String> = emptyList()
) {
    // The poi location as a map coordinate, or null when there is none
    val poiLatLng: XYLatLng?
        get() = poiLocation?.let {
            // Passes latitude before longitude and builds a new coordinate on every read.
            XYLatLng(it.latitude, it.longitude)
        }

}
