/*
 * Gson wrapper for a list response whose group_members array fills userInfos.
 */
package com.soltarex.chat.datacenter.user

import com.google.gson.annotations.SerializedName

class GroupChatUserInfoBean {
    @SerializedName("group_members")
    var userInfos: ArrayList<GroupChatUserInfo> = ArrayList()
}
