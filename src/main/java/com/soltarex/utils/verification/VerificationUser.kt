/*
 * Pairs a user's id, nickname and avatar with their nested VerificationInfo, read by Gson from the
 * keys named in each @SerializedName.
 */
package com.soltarex.utils.verification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerificationUser(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("user_avatar")
    val userAvatar: String,
    @SerializedName("verification_info")
    val verificationInfo: VerificationInfo,
)
