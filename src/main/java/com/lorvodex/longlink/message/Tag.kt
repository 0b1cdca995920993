/*
 * Key and value pair that is parcelled as two strings, key first.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

data class Tag(val key: String, val value: String) : Parcelable {

    /**
     * A null string read from the parcel becomes empty, so both properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the same text the data class would generate for these two properties.
     */
    override fun toString(): String {
        return "Tag(key=$key, value=$value)"
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }


}
