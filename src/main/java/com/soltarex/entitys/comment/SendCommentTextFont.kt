package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * 发布评论时携带的文字字体样式信息
 * 包含字体大小、颜色、行高、图片配置等
 * @property fontSize 字体大小，默认14
 * @property fontColor 字体颜色，十六进制字符串，默认 #333333
 * @property fontFamily 字体族，默认为空
 * @property fontStyle 字体样式，默认 "normal"
 * @property lineHeight 行高，字符串表示，默认 "0"
 * @property color 颜色
 * @property imageUrl 图片URL，默认为空
 * @property opacity 透明度，默认 "0.9"
 * @property fillMode 填充模式，默认 "fill"
 * @property layoutType 布局类型
 */
data class SendCommentTextFont(
    @SerializedName("fontSize")
    val fontSize: String = "14",
    @SerializedName("fontColor")
    val fontColor: String = "#333333",
    @SerializedName("fontFamily")
    val fontFamily: String = "",
    @SerializedName("fontStyle")
    val fontStyle: String = "normal",
    @SerializedName("lineHeight")
    val lineHeight: String = "0",
    @SerializedName("color")
    val color: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("opacity")
    val opacity: String = "0.9",
    @SerializedName("fillMode")
    val fillMode: String = "fill",
    @SerializedName("layout_type")
    val layoutType: Int? = null
)
