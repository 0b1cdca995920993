/*
 * Carries styling and background settings for a post's text, mapped through Gson from snake_case
 * JSON keys to nullable properties that default to null.
 */
package com.soltarex.entitys.post

import com.google.gson.annotations.SerializedName

/**
 * Only layoutType is an Int; the key color holds the background color, while the font color uses
 * font_color.
 */
data class SendPostTextFont (
    //字号
    @SerializedName("font_size")
    val fontSize: String? = null,

    //字体颜色
    @SerializedName("font_color")
    val fontColor: String? = null,

    //字体
    @SerializedName("font_family")
    val fontFamily: String? = null,

    //字体样式
    @SerializedName("font_style")
    val fontStyle: String? = null,

    //行高
    @SerializedName("line_height")
    val lineHeight: String? = null,

    //背景色
    @SerializedName("color")
    val color: String? = null,

    //背景图地址
    @SerializedName("image_url")
    val imageUrl: String? = null,

    //背景图透明度
    @SerializedName("opacity")
    val opacity: String? = null,

    //背景填充
    @SerializedName("fill_mode")
    val fillMode: String? = null,

    //布局方式
    @SerializedName("layout_type")
    val layoutType: Int? = null,

    )
