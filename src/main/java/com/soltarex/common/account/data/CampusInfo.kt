/*
 * Gson model of a campus: id, name, center point, a campus polygon and an expanded polygon, and
 * the zoom levels used for the map. Kotlin defaults give empty strings, an empty polygon and fixed
 * zoom values.
 */
package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/**
 * campusId is the only var, so it can be reassigned after parsing.
 */
data class CampusInfo(
	@SerializedName("campus_id") var campusId: String = "",
	@SerializedName("campus_name") val campusName: String = "",
	@SerializedName("location") val campusLocation: PointLocation = PointLocation(),
	@SerializedName("campus_polygon") val campusPolygon: CampusPolygon = CampusPolygon(),
	@SerializedName("expand_campus_polygon") val expandCampusPolygon: CampusPolygon = CampusPolygon(),
	@SerializedName("default_zoom_level") val defaultZoomLevel: Float = 15F,
	@SerializedName("min_zoom_level") val minZoomLevel: Float = 18F,
	@SerializedName("max_zoom_level") val maxZoomLevel: Float = 20F
)
