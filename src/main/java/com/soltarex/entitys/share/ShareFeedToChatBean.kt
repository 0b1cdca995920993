package com.soltarex.entitys.share

import android.os.Parcelable
import com.soltarex.entitys.chat.MsgUserBean
import kotlinx.parcelize.Parcelize

/**
 * 分享帖子到聊天布局
 */
@Parcelize
data class ShareFeedToChatBean(
        var postId: String = "",
        var creatorId: String = "",
        var avatar: String = "",
        var image: String = "",
        var nickName: String = "",
        var title: String = "",
        var poiInfo: String = "",
        var sendUser: MsgUserBean? = null,
        var link: String = "",
        var poiId: String
) : Parcelable
