package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

/**
 * An entry of a school's college list (SchoolInfo.collegeList); the app reads no field of it, so
 * it carries none.
 */
class College : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<College> {
        override fun createFromParcel(source: Parcel): College = College()

        override fun newArray(size: Int): Array<College?> = arrayOfNulls(size)
    }
}
