/*
 * Holds optional lists of line colours, line images and draw indexes, each null when omitted.
 */
package com.lorvodex.redmap.basepoimap.polyline.model

import androidx.annotation.Keep

@Keep
data class MultiPolyline(
    // 线颜色列表
    val lineColors: List<String>? = null,
    // 线图片列表
    val lineImages: List<String>? = null,
    // 绘制索引列表
    val drawIndexes: List<Int>? = null
)
