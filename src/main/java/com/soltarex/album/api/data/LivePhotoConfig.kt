/*
 * Parcels the live-photo switch as a single byte that defaults to off. Any nonzero byte reads back
 * as enabled.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

data class LivePhotoConfig(val enableLivePhoto:Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeByte(if (enableLivePhoto) 1 else 0)
    }

    /**
     * Naming the companion CREATOR supplies the static creator field that Parcelable lookups
     * expect.
     */
    companion object CREATOR : Parcelable.Creator<LivePhotoConfig> {

        override fun createFromParcel(parcel: Parcel): LivePhotoConfig {
            return LivePhotoConfig(parcel.readByte() != 0.toByte())
        }

        override fun newArray(size: Int): Array<LivePhotoConfig?> {
            return arrayOfNulls(size)
        }
    }

}
