/*
 * Holds network-detection settings. An instance either starts disabled from the no-argument
 * constructor or is rebuilt from a Parcel in the order that writeToParcel writes the fields.
 */
package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable

class NetworkDetectConfig : Parcelable {
    val enabled: Boolean
    /**
     * Zero and null stay as the defaults until they are set; the no-argument constructor leaves
     * them that way.
     */
    var interval: Long = 0
    var url: String? = null
    var timeout: Long = 0
    var host: String? = null
    var cacheTime: Long = 0

    constructor() {
        // enabled is a val, so an instance built here stays disabled. Only a Parcel whose first
        // byte is nonzero yields an enabled instance.
        enabled = false
    }

    constructor(`in`: Parcel) {
        enabled = `in`.readByte().toInt() != 0
        interval = `in`.readLong()
        url = `in`.readString()
        timeout = `in`.readLong()
        host = `in`.readString()
        cacheTime = `in`.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (enabled) 1 else 0).toByte())
        dest.writeLong(interval)
        dest.writeString(url)
        dest.writeLong(timeout)
        dest.writeString(host)
        dest.writeLong(cacheTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkDetectConfig> = object : Parcelable.Creator<NetworkDetectConfig> {
            override fun createFromParcel(source: Parcel): NetworkDetectConfig {
                return NetworkDetectConfig(source)
            }

            override fun newArray(size: Int): Array<NetworkDetectConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
