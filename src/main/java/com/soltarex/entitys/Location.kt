/*
 * Holds a latitude/longitude pair that Gson reads from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and Creator must handle the two doubles in the same
 * order.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 经纬度
 */
@Keep
data class Location(
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    class Creator : Parcelable.Creator<Location> {
        /**
         * Reads latitude first and then longitude, in the same order writeToParcel writes them.
         */
        override fun createFromParcel(source: Parcel): Location = Location(
            source.readDouble(),
            source.readDouble()
        )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
