package com.soltarex.account.data

import com.google.gson.annotations.SerializedName

/**
 * Login with Phone Number request
 */
data class LoginWithSnsRequest(
    @SerializedName("phone") val phoneNumber: String,
    @SerializedName("zone") val phoneCountryCode: String,
    @SerializedName("code") val code: String
)
