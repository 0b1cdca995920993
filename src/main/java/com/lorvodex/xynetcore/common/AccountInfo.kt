/*
 * Carries a user's id, nickname, token and enabled flag across a Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable

class AccountInfo : Parcelable {

    var userId: String? = ""
    var nickName: String? = ""
    var token: String? = ""
    var enable: Boolean = true

    constructor()
    constructor(`in`: Parcel) {
        userId = `in`.readString()
        nickName = `in`.readString()
        token = `in`.readString()
        // Any nonzero byte reads back as true; writeToParcel stores true as 1 and false as 0.
        enable = `in`.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickName)
        dest.writeString(token)
        dest.writeByte((if (enable) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = object : Parcelable.Creator<AccountInfo> {
            override fun createFromParcel(source: Parcel): AccountInfo {
                return AccountInfo(source)
            }

            override fun newArray(size: Int): Array<AccountInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
