/*
 * Holds one prefetch entry as parsed by Gson, including its list of Resource items and the
 * created, expire and updated Long values.
 */
package com.lorvodex.prefetch.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataItem(
    @SerializedName("trigger")
    val trigger: String,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("appId")
    val appId: String,
    @SerializedName("created")
    val created: Long,
    @SerializedName("expire")
    val expire: Long,
    @SerializedName("resources")
    val resources: List<Resource>,
    @SerializedName("size")
    val size: Long,
    @SerializedName("status")
    val status: Int,
    @SerializedName("updated")
    val updated: Long,
)
