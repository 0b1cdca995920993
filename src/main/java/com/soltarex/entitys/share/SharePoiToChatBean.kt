package com.soltarex.entitys.share

import android.os.Parcelable
import com.soltarex.entitys.Location
import kotlinx.parcelize.Parcelize

/**
 * 分享地点到聊天布局
 */
@Parcelize
data class SharePoiToChatBean(
    var poiId: String = "",
    var poiName: String = "",
    var address: String = "",
    var location: Location = Location(),
    var bgUrl: String = "",
    var bgFileID: String = "",
    var link: String = "",
) : Parcelable
