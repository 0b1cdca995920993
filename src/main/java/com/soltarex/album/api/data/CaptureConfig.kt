/*
 * Parcels a single capture on/off flag as one byte. createFromParcel turns any nonzero byte back
 * into true.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 控制拍摄功能的开关
 * @param needCapture 是否需要拍摄功能，默认关闭
 */
data class CaptureConfig(val needCapture: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeByte(if (needCapture) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static creator field that Parcelable lookups
     * need.
     */
    companion object CREATOR : Parcelable.Creator<CaptureConfig> {

        override fun createFromParcel(parcel: Parcel): CaptureConfig {
            return CaptureConfig(parcel.readByte() != 0.toByte())
        }

        override fun newArray(size: Int): Array<CaptureConfig?> {
            return arrayOfNulls(size)
        }
    }
}
