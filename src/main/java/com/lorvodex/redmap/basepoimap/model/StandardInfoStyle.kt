/*
 * Holds a POI's icon, text and display flags. Gson fills icon, title, desc and activity from those
 * JSON keys, while the other fields use their property names.
 */
package com.lorvodex.redmap.basepoimap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import zindex.BaseTask

/**
 * iconStyle and activity have no defaults, so every constructor call must pass both, though
 * activity may be null.
 */
@Keep
data class StandardInfoStyle(
    // poi 小图标
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("desc")
    val desc: String = "",
    // 是否自动聚焦Poi
    val autoFocus: Boolean = false,
    // poiIcon 样式类型
    val iconStyle: Int,
    // 是否可以显示PIN
    val showPin: Boolean = true,
    // 活动标记信息
    @SerializedName("activity")
    val activity: StandardActivityInfo?,
    // 锚点
    var anchorPoint: BaseTask? = null
)
