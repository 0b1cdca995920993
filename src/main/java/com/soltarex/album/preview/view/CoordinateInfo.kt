/*
 * Parcelable record of a point plus a material width and height, so these values can travel inside
 * a Parcel.
 */
package com.soltarex.album.preview.view

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

data class CoordinateInfo(val coordinate: Point, val materialWidth: Int, val materialHeight: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as point, width, height, and createFromParcel reads them back in that
        // same order.
        parcel.writeParcelable(coordinate, flags)
        parcel.writeInt(materialWidth)
        parcel.writeInt(materialHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoordinateInfo> {
        /**
         * A null point read back becomes Point(), that is (0, 0).
         */
        override fun createFromParcel(parcel: Parcel): CoordinateInfo = CoordinateInfo(
            parcel.readParcelable(Point::class.java.classLoader) ?: Point(), parcel.readInt(), parcel.readInt(),
        )

        override fun newArray(size: Int): Array<CoordinateInfo?> = arrayOfNulls(size)
    }
}
