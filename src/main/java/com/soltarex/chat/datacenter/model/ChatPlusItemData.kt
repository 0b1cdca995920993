/*
 * Gson-mapped item configuration whose JSON keys, such as id, title and url, differ from the
 * property names type, name and jumpLink.
 */
package com.soltarex.chat.datacenter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
 * absent keys keep defaults such as chatType 1.
 */
@Keep
data class ChatPlusItemData(
    @SerializedName(value = "id")
    val type: String = "",
    @SerializedName(value = "icon")
    val icon: String = "",
    @SerializedName(value = "dark_icon")
    val darkIcon: String = "",
    @SerializedName(value = "title")
    val name: String = "",
    @SerializedName(value = "url")
    var jumpLink: String = "",
    @SerializedName(value = "show_red_dot")
    var showRedDot: Boolean = false,
    @SerializedName(value = "show_new_icon")
    var showNewFlag: Boolean = false,
    @SerializedName(value = "chat_type")
    val chatType: Int = 1,
    @SerializedName(value = "red_dot_type")
    val redDotType: String = "click",
    @SerializedName(value = "need_forbidden")
    var isForbidden: Boolean = false,
    @SerializedName(value = "toast_msg")
    var toastMsg: String = "",
)
