/*
 * Maps school JSON by its Gson field names, with defaults, and derives one display name from the
 * school and its campus.
 */
package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/**
 * The user's school and campus; schoolStatus 1 means the school is opened.
 */
data class School(
	@SerializedName("school_id") val schoolId: String = "",
	@SerializedName("school_name") val schoolName: String = "",
	@SerializedName("logo_url") val logoUrl: String? = null,
	@SerializedName("campus_info") val campusInfo: CampusInfo = CampusInfo(),
	@SerializedName("school_status") val schoolStatus: Int = 0
) {
	/**
	 * An empty campus name leaves the school name alone; otherwise "North" and "East" give "North
	 * East".
	 */
	val fullName: String get() = if (campusInfo.campusName.isEmpty()) schoolName else "$schoolName ${campusInfo.campusName}"
}
