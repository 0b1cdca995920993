/*
 * Parcelable holder for an item's id, images, titles, description and deep link; every field
 * defaults to empty, so callers can set only some.
 */
package com.soltarex.entitys.share

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareDailyToChatBean(
    var dailyId: String = "",
    var images: MutableList<String> = mutableListOf(),
    var subTitle: String = "",
    var title: String = "",
    var desc: String = "",
    var deeplink: String = "",
) :
    Parcelable
