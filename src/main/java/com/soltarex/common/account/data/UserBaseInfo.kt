package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/**
 * The user's profile: nickname, avatar, profile type, gender, the current location and the
 * onboarding target location.
 */
data class UserBaseInfo(
	@SerializedName("nickname") val nickname: String? = null,
	@SerializedName("avatar") val avatar: String? = null,
	@SerializedName("profile_type") val profileType: Int? = 0,
	@SerializedName("gender") val gender: Int = 0,
	@SerializedName("location_info") val locationInfo: LocationInfo? = LocationInfo(),
	@SerializedName("ob_location_info") val targetLocationInfo: LocationInfo? = LocationInfo()
)
