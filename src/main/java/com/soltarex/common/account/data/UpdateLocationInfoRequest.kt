package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/** The payload of /api/profile/update_info for the types "location_info" and "ob_location_info". */
data class UpdateLocationInfoRequest(
	@SerializedName("school_id") val schoolId: String,
	@SerializedName("campus_id") val campusId: String
)
