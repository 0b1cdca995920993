/*
 * Carries one user mentioned in a group chat message, readable from JSON through Gson and passable
 * between Android components as a Parcelable.
 */
package com.soltarex.entitys.chat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

//群聊消息中@用户的个体类
class GroupChatAtUserBean() : Parcelable {
    @SerializedName("user_id")
    var userId: String = ""
    var nickname: String = ""
    var role: String = "normal"

    /**
     * Reads the strings in the order writeToParcel writes them; a null string reads back empty, so
     * role then becomes empty rather than normal.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString() ?: ""
        nickname = parcel.readString() ?: ""
        role = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(nickname)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupChatAtUserBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatAtUserBean {
            return GroupChatAtUserBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatAtUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
