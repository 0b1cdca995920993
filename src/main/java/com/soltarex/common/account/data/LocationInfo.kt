/*
 * Gson model linking a school id with a campus id.
 */
package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

data class LocationInfo(
	@SerializedName("school_id") val schoolId: String = "",
	@SerializedName("campus_id") val campusId: String = ""
)
