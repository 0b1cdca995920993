/*
 * Carries the mentions of a group chat message, a flag for mentioning everyone plus an optional
 * user list, for Gson and Parcel transfer.
 */
package com.soltarex.entitys.chat

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

//群聊消息中@多个用户传递的对象
class GroupChatAtUsersBean() : Parcelable {
    @SerializedName("is_at_all_users")
    var isAtAllUsers: Boolean = false
    @SerializedName("at_users_list")
    var atUsersList: ArrayList<GroupChatAtUserBean>? = null

    constructor(parcel: Parcel) : this() {
        // The flag travels as one byte, 1 for true and 0 for false, before the list, so reading
        // must keep that order.
        isAtAllUsers = parcel.readByte() != 0.toByte()
        // A null list written by writeTypedList reads back as null.
        atUsersList = parcel.createTypedArrayList(GroupChatAtUserBean)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isAtAllUsers) 1 else 0)
        parcel.writeTypedList(atUsersList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupChatAtUsersBean> {
        override fun createFromParcel(parcel: Parcel): GroupChatAtUsersBean {
            return GroupChatAtUsersBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupChatAtUsersBean?> {
            return arrayOfNulls(size)
        }
    }
}
