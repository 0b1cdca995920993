/*
 * Gson model of a polygon: a type code and its ordered boundary points.
 */
package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

data class CampusPolygon(
	@SerializedName("polygon_type") val polygonType: Int = 1,
	@SerializedName("coordinates") val coordinates: List<PointLocation> = emptyList()
)
