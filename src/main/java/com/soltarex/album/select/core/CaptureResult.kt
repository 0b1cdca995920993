package com.soltarex.album.select.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Parcelize 注解自动为类生成 Parcelable 实现。
 */
@Parcelize
data class CaptureResult(
    val path: String? = null,
    val width: Int = 0,
    val height: Int = 0
) : Parcelable
