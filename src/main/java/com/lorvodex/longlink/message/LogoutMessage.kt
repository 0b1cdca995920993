package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * The logout send message: only the base fields, under MessageType.Logout. Written from its
 * callers (AidlSendTask's logout branch, ILongLinkService's logout transaction).
 */
class LogoutMessage() : BaseSendMessage(MessageType.Logout.type, "logout") {

    constructor(parcel: Parcel) : this() {
        read(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogoutMessage> {
        override fun createFromParcel(parcel: Parcel): LogoutMessage {
            return LogoutMessage(parcel)
        }

        override fun newArray(size: Int): Array<LogoutMessage?> {
            return arrayOfNulls(size)
        }
    }
}
