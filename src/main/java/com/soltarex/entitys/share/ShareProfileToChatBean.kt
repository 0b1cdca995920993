package com.soltarex.entitys.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 分享个人主页到聊天布局
 */
@Parcelize
data class ShareProfileToChatBean(
    var userId: String = "",
    var nickName: String = "",
    var avatar: String = "",
    var image: String = "",
    var university: String = "",
    var major: String = "",
    var degree: String = "",
    var desc: String = "",
    var abbreviation: String = "",
    var link: String = "",
    var relationType: Int = 0,
) : Parcelable
