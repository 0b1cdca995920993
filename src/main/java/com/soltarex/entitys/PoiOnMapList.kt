/*
 * Gson wrapper that holds the map places under the JSON key pois.
 */
package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

data class PoiOnMapList(
    @SerializedName("pois")
    val pois: kotlin.collections.List<PoiOnMap> = emptyList()
)
