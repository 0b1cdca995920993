package com.soltarex.entitys.share

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 分享图片消息
 */
@Parcelize
data class ShareCommonImageToChatBean(
    var title: String = "",
    var content: String = "",
    var images: List<String> = mutableListOf(),
    var channels: List<String> = mutableListOf(),
) : Parcelable
