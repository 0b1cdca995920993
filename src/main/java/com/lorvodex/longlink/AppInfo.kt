/*
 * Parcelable bundle of application and device identity used by the long-link code. All strings
 * default to empty, and isForeign defaults to false. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order. That order places the seven strings first and
 * isForeign last as an int. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.lorvodex.longlink

import android.os.Parcel
import android.os.Parcelable

class AppInfo() : Parcelable {
    var appId: String = ""
    var platform: String = ""
    var deviceId: String = ""
    var fingerprint: String = ""
    var isForeign = false
    var globalDomain: String = ""
    var globalAuthType: String = ""
    @JvmField
    var globalServiceTag: String = ""

    /**
     * The read order must match writeToParcel exactly; swapping two lines would put values into
     * the wrong fields. A null string read back becomes "".
     */
    constructor(parcel: Parcel) : this() {
        appId = parcel.readString() ?: ""
        platform = parcel.readString() ?: ""
        deviceId = parcel.readString() ?: ""
        fingerprint = parcel.readString() ?: ""
        globalDomain = parcel.readString() ?: ""
        globalAuthType = parcel.readString() ?: ""
        globalServiceTag = parcel.readString() ?: ""
        // Only 1 counts as true; any other int reads as false.
        isForeign = parcel.readInt() == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(platform)
        parcel.writeString(deviceId)
        parcel.writeString(fingerprint)
        parcel.writeString(globalDomain)
        parcel.writeString(globalAuthType)
        parcel.writeString(globalServiceTag)
        // isForeign is written as an int because it is read back with readInt.
        parcel.writeInt(if (isForeign) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo {
            return AppInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
