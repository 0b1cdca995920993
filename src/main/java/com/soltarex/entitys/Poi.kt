/*
 * Describes a place with its coordinates and the user's location; Gson reads it from JSON and it
 * travels through Parcels. writeToParcel and Creator.createFromParcel must match field for field.
 * The nested Locations are written inline, and an int flag before userLocation tells the reader
 * whether it is present.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 地点信息
 */
@Keep
data class Poi(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("poi_location")
    val poiLocation: Location = Location(),
    @SerializedName("user_location")
    var userLocation: Location? = Location(),
    @SerializedName("drag_distance")
    val dragDistance: String = "",
    @SerializedName("distance")
    val distance: Long = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        poiLocation.writeToParcel(dest, flags)
        // Writing 0 with no doubles after it lets the reader restore null. Writing 1 means two
        // doubles follow.
        if (userLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userLocation?.writeToParcel(dest, flags)
        }
        dest.writeString(dragDistance)
        dest.writeLong(distance)
    }

    class Creator : Parcelable.Creator<Poi> {
        /**
         * Reads fields in write order. A null string becomes an empty string, and a 0 flag
         * restores userLocation as null.
         */
        override fun createFromParcel(source: Parcel): Poi = Poi(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            Location.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else Location.CREATOR.createFromParcel(source),
            source.readString() ?: "",
            source.readLong()
        )

        override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poi> = Creator()
    }
}
