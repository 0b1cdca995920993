/*
 * Pairs one resource URL with its md5 value, as parsed from JSON.
 */
package com.lorvodex.prefetch.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Resource(
    @SerializedName("url")
    val url: String,
    @SerializedName("md5")
    val md5: String,
)
