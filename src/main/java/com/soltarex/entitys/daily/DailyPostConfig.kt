/*
 * Gson-mapped pair of a date string and its content string.
 */
package com.soltarex.entitys.daily

import com.google.gson.annotations.SerializedName

data class DailyPostConfig(
    @SerializedName("date")
    val date: String,
    @SerializedName("content")
    val content: String,
)
