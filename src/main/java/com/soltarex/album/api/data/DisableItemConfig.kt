/*
 * Carries whether an item may be picked and the toast text for a blocked tap. It is parcelled as a
 * flag byte followed by that string.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

data class DisableItemConfig(val enable: Boolean = true,
                             val disableClickToast:String = ""):Parcelable {

    companion object {
        /**
         * Shared instance with enable true and an empty toast, for use wherever no rule is given.
         */
        @JvmField
        val DEFAULT = DisableItemConfig()

        @JvmField
        val CREATOR: Parcelable.Creator<DisableItemConfig> = object : Parcelable.Creator<DisableItemConfig> {
            override fun createFromParcel(parcel: Parcel): DisableItemConfig {
                // Arguments are read in write order, and a null toast string becomes empty.
                return DisableItemConfig(parcel.readByte() != 0.toByte(), parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<DisableItemConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeByte(if (enable) 1 else 0)
        p0.writeString(disableClickToast)
    }

}
