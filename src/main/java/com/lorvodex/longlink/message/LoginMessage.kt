/*
 * Outgoing login request: the shared send fields, followed by an optional LoginInfo parcelable.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable
import com.lorvodex.longlink.LoginInfo

class LoginMessage() : BaseSendMessage(MessageType.Login.type, "login") {
    var loginInfo: LoginInfo? = null

    /**
     * this() runs first and assigns a fresh messageId. super.read then replaces it with the id
     * from the parcel.
     */
    constructor(parcel: Parcel) : this() {
        super.read(parcel)
        loginInfo = parcel.readParcelable(LoginInfo.LoginInfoCreator::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // A null loginInfo is written as a null marker, and readParcelable then gives null back.
        parcel.writeParcelable(loginInfo, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginMessage> {
        override fun createFromParcel(parcel: Parcel): LoginMessage {
            return LoginMessage(parcel)
        }

        override fun newArray(size: Int): Array<LoginMessage?> {
            return arrayOfNulls(size)
        }
    }
}
