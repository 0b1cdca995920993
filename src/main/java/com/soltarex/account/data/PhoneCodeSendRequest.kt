package com.soltarex.account.data

import com.google.gson.annotations.SerializedName

/**
 * Send phone verification code request
 */
data class PhoneCodeSendRequest(
    @SerializedName("phone") val phoneNumber: String,
    @SerializedName("zone") val phoneCountryCode: String,
)
