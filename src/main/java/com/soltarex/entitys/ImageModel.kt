/*
 * Holds one image entry read from JSON and passed between Android components as a Parcelable. A
 * key missing from the JSON keeps its constructor default: type becomes TYPE_IMAGE, the strings
 * become empty and color stays null.
 */
package com.soltarex.entitys

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ImageModel(
    @SerializedName("type")
    val type: Int = TYPE_IMAGE,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("file_id")
    val fileId: String = "",
    @SerializedName("video_file_id")
    val videoFileId: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("photo_w")
    val photoW: Float = 1.0f,//图片宽度占整屏的比例 默认1
    @SerializedName("photo_center_x")
    val photoCenterX: Float = 0f,//图片中心点占整屏的距离 以屏幕中心为0原点
    @SerializedName("photo_center_y")
    val photoCenterY: Float = 0f,//图片中心点占整屏的距离 以屏幕中心为0原点
    @SerializedName("color")
    val color : String? = null,
) : Parcelable {
    /**
     * These are the codes for type; TYPE_NONE is -1, which sits outside the 0 to 3 range of the
     * other codes.
     */
    companion object {
        const val TYPE_UNKNOWN = 0//未知
        const val TYPE_IMAGE = 1//普通图片
        const val TYPE_LIVE_PHOTO = 2//live photo
        const val TYPE_NONE = -1//空类型
        const val TYPE_CUT_PHOTO = 3//抠图
    }
}
