/*
 * Carries a session's uid, sid, authType and domain across an Android Parcel. The Parcel
 * constructor reads the four strings in exactly the order writeToParcel writes them. CREATOR is
 * exposed as a static field through @JvmField for the framework to rebuild instances.
 */
package com.lorvodex.longlink

import android.os.Parcel
import android.os.Parcelable

class LoginInfo() : Parcelable {
    var uid: String = ""

    var sid: String = ""

    var authType: String = ""

    var domain: String = ""

    // Not written to or read from the parcel
    var geographicCode: String = "CN"

    /**
     * A null string read from the parcel becomes an empty string, so none of the four fields ends
     * up null.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readString() ?: ""
        sid = parcel.readString() ?: ""
        authType = parcel.readString() ?: ""
        domain = parcel.readString() ?: ""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(sid)
        parcel.writeString(authType)
        parcel.writeString(domain)
    }

    class LoginInfoCreator : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo = LoginInfo(parcel)
        override fun newArray(size: Int): Array<LoginInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = LoginInfoCreator()
    }
}
