/*
 * Describes a set of items to disable, with a reason and a toast text. The item list is parcelled
 * with Item's own parcel layout behind a presence byte, and the two strings follow it.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

data class DisableItemListConfig(val disableItemList: ArrayList<Item>? = null,
                                 val disableReason: String = "",
                                 val disableClickToast:String = ""):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        if (disableItemList == null) {
            p0.writeByte(0)
        } else {
            p0.writeByte(1)
            // writeTypedList calls Item.writeToParcel on each entry, so reading must use
            // Item.CREATOR with the same layout.
            p0.writeTypedList(disableItemList)
        }
        p0.writeString(disableReason)
        p0.writeString(disableClickToast)
    }

    companion object CREATOR : Parcelable.Creator<DisableItemListConfig> {

        override fun createFromParcel(parcel: Parcel): DisableItemListConfig {
            // The presence byte is read before the two strings, matching write order. A value of 0
            // gives null, not an empty list.
            val disableItemList = if (parcel.readByte() == 0.toByte()) null else parcel.createTypedArrayList(Item.CREATOR)
            return DisableItemListConfig(disableItemList, parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<DisableItemListConfig?> {
            return arrayOfNulls(size)
        }
    }

}
