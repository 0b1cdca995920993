/*
 * A nullable key-value pair that Page writes and rebuilds inline, whose equality and hash depend
 * on the key alone.
 */
package com.lorvodex.android.xhscomm.router.page

import android.os.Parcel
import android.os.Parcelable

class Target(val key: String?, val value: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Target> = TargetCreator()
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        // The value is ignored, and a null or blank key makes the target unequal to everything,
        // itself included, so such targets never match in a set or list search.
        return !key.isNullOrBlank() && other != null && other is Target && key.equals(other.key)
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    class TargetCreator : Parcelable.Creator<Target> {

        override fun createFromParcel(parcel: Parcel): Target {
            return Target(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Target?> {
            return arrayOfNulls(size)
        }
    }
}
