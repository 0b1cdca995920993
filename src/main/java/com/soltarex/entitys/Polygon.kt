/*
 * Holds a polygon type plus an ordered list of Location points, mapped from JSON by the Gson field
 * names and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must keep the same order: type, point count, then each point.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Polygon(
    @SerializedName("polygon_type")
    val polygonType: Int = 1,
    @SerializedName("coordinates")
    val coordinates: List<Location> = emptyList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(polygonType)
        // The count goes first so the reader knows how many Location records follow; an empty list
        // writes 0 and reads back as an empty list.
        parcel.writeInt(coordinates.size)
        for (location in coordinates) {
            location.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Polygon> {
        override fun createFromParcel(parcel: Parcel): Polygon {
            return Polygon(
                parcel.readInt(),
                mutableListOf<Location>().apply {
                    repeat(parcel.readInt()) {
                        add(Location.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<Polygon?> {
            return arrayOfNulls(size)
        }
    }
}
