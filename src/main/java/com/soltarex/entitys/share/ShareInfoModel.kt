package com.soltarex.entitys.share

import com.google.gson.annotations.SerializedName

/**
 * 分享模版信息参数
 */
data class ShareInfoModel(
    //分享h5链接所需要参数
    @SerializedName("scene")
    var scene: Int = 0,
    @SerializedName("urlPath")
    var urlPath: String = "",
    @SerializedName("deeplink")
    var deeplink: String = ""
)
