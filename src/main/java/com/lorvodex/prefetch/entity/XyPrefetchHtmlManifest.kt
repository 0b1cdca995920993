package com.lorvodex.prefetch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * html资源预取配置
 */
@Keep
data class XyPrefetchHtmlManifest(

    @SerializedName("resLinkList")
    var resLinkList: List<String> = emptyList(),

)
