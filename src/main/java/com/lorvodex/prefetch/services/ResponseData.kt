/*
 * Top-level JSON reply, with a code, a success flag and the DataItem entries it carries.
 */
package com.lorvodex.prefetch.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseData(
    @SerializedName("code")
    val code: Int,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<DataItem>
)
