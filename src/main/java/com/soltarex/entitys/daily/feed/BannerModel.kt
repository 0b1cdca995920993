/*
 * Gson-mapped banner with a title, subtitle, body text, images and a date in two string forms.
 */
package com.soltarex.entitys.daily.feed

import com.google.gson.annotations.SerializedName

data class BannerModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("images")
    val images: List<BannerImage>,
    @SerializedName("format_date")
    val format_date: String,
)
