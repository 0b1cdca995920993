/*
 * Parcels an optional list of tab item type ids. A leading presence byte lets a null list come
 * back as null rather than as an empty list.
 */
package com.soltarex.album.api.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 自定义tabitem 展示的类型
 * @param typeList 自定义配置，传入items的类型数组
 */
data class CustomTabConfig(val typeList:ArrayList<Int>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        if (typeList == null) {
            p0.writeByte(0)
        } else {
            p0.writeByte(1)
            // writeList tags each Int with its type, so readList can rebuild the boxed values
            // using the given class loader.
            p0.writeList(typeList)
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomTabConfig> {

        override fun createFromParcel(parcel: Parcel): CustomTabConfig {
            // A presence byte of 0 means the list was null, and 1 means the list follows.
            if (parcel.readByte() == 0.toByte()) {
                return CustomTabConfig()
            }
            val typeList = ArrayList<Int>()
            parcel.readList(typeList, Int::class.java.classLoader)
            return CustomTabConfig(typeList)
        }

        override fun newArray(size: Int): Array<CustomTabConfig?> {
            return arrayOfNulls(size)
        }
    }

}
