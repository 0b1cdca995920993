package com.soltarex.account.data

import com.google.gson.annotations.SerializedName

/**
 * Login with Phone Number response
 */
data class LoginWithSnsResponse(
    @SerializedName("userId") val userId: String,
    @SerializedName("sid") val session: String = "",
    @SerializedName("newRegisterUser") val newUser: Boolean = false
)
