package com.soltarex.entitys.share

import android.os.Parcelable
import com.soltarex.entitys.chat.MsgUserBean
import kotlinx.parcelize.Parcelize

/**
 * 分享圈子到聊天布局
 */
@Parcelize
data class ShareGroupToChatBean(
        var groupId: String = "",
        var groupAvatar: String = "",
        var groupName: String = "",
        var groupNum: Int = 0,
        var joinButtonStatus: Long = 0,
        var title: String = "",
        var sendUser: MsgUserBean? = null,
        var link: String = "",
) :Parcelable
