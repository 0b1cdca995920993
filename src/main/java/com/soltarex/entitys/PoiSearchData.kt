/*
 * Gson wrapper that holds place search results under the JSON key pois.
 */
package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

data class PoiSearchData(
    @SerializedName("pois")
    val pois: List<PoiSearchResult> = emptyList()
)
