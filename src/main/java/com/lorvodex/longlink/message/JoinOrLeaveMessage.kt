/*
 * Outgoing request to enter or quit a room. It writes the shared send fields first, then a room
 * id, a room type and a direction flag.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class JoinOrLeaveMessage() : BaseSendMessage(BaseSendMessage.MessageType.Join.type, "join") {
    var roomType: String = ""
    var roomId: String = ""
    var isJoin = true

    /**
     * The command follows isJoin, so one type serves both "join" and "leave". cmdName stays "join"
     * either way.
     */
    override val cmd: String
        get() = if (isJoin) "join" else "leave"

    /**
     * Calls read directly instead of the base parcel constructor, because writeToParcel writes no
     * leading type int for subclasses.
     */
    constructor(parcel: Parcel) : this() {
        read(parcel)
        roomId = parcel.readString() ?: ""
        roomType = parcel.readString() ?: ""
        // Any non-zero int counts as join, which matches the 1 or 0 written below.
        isJoin = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        parcel.writeInt(if (isJoin) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoinOrLeaveMessage> {
        override fun createFromParcel(parcel: Parcel): JoinOrLeaveMessage {
            return JoinOrLeaveMessage(parcel)
        }

        override fun newArray(size: Int): Array<JoinOrLeaveMessage?> {
            return arrayOfNulls(size)
        }
    }
}
