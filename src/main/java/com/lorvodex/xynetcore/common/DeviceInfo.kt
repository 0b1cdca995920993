package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable

/**
 * The device the long link logs in from (its id), sent to the service process with the account.
 */
class DeviceInfo : Parcelable {

    @JvmField
    var deviceId: String? = ""

    constructor()

    constructor(`in`: Parcel) {
        deviceId = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(source: Parcel): DeviceInfo {
                return DeviceInfo(source)
            }

            override fun newArray(size: Int): Array<DeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
