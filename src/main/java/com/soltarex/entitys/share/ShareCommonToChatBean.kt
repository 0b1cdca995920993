/*
 * Holds shared content as a Parcelable that Gson can also read. The deep link is read from JSON
 * key "deeplink" or "deepLink" and written back as "deeplink".
 */
package com.soltarex.entitys.share

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to empty, so an instance can be built with no arguments.
 */
@Parcelize
data class ShareCommonToChatBean(
    var title: String = "",
    var subTitle: String = "",
    var desc: String = "",
    var imgs: MutableList<String> = mutableListOf(),
    @SerializedName(value = "deeplink", alternate = ["deepLink"])
    var deepLink: String = "",
    var externalInfo: String = "",
    var token: String = ""
) : Parcelable
