/*
 * The Gson-mapped envelope of every API reply. success decides whether BaseRepository returns data
 * or throws with code and msg, and @Keep keeps the fields from being renamed away from these JSON
 * keys.
 */
package com.soltarex.api_network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseResponse<T>(
    @SerializedName(value = "code") val code: Int,
    @SerializedName(value = "success") val success: Boolean,
    @SerializedName(value = "msg") val msg: String,
    @SerializedName(value = "data") var data: T? = null
)
