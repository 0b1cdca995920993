/*
 * Gson model of a latitude and longitude pair, defaulting to 0.0.
 */
package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

data class PointLocation(
	@SerializedName("latitude") val latitude: Double = 0.0,
	@SerializedName("longitude") val longitude: Double = 0.0
)
