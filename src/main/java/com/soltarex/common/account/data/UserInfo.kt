package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/**
 * What /api/user_info answers, stored as JSON under "_user_user_info".
 */
data class UserInfo(
	@SerializedName("info") val info: UserBaseInfo? = null,
	@SerializedName("school_info") val schoolInfo: School? = null,
	@SerializedName("flag") val flag: UserFlag? = null
)

/** Server-side flags of the user; popUpCampusStar asks the map to show the campus-star award. */
data class UserFlag(
	@SerializedName("pop_up_campus_star") val popUpCampusStar: Boolean? = false
)
