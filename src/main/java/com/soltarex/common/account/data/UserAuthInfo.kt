package com.soltarex.common.account.data

import com.google.gson.annotations.SerializedName

/**
 * The signed-in session, stored as JSON under "_user_auth_info"; an empty session means logged out.
 */
data class UserAuthInfo(
	@SerializedName("user_id") val uid: String = "",
	@SerializedName("session") val sid: String = "",
	@SerializedName("is_new") val isNew: Boolean = false
) {
	val userId: String get() = uid
	val session: String get() = sid
}
