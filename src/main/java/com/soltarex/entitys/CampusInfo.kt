/*
 * Carries one campus record from JSON, through the Gson SerializedName keys, and across Parcels.
 * writeToParcel and CREATOR.createFromParcel share one fixed order: three strings, the two
 * polygons, the location, then the three zoom floats. A change to one side must be made on the
 * other.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A campus of a school as the school endpoints answer it: its outline (and the wider outline that
 * still counts as on campus), its centre and the map's zoom levels for it.
 */
data class CampusInfo(
    @SerializedName("campus_id")
    val campusId: String = "",
    @SerializedName("campus_name")
    val campusName: String = "",
    @SerializedName("campus_address")
    val campusAddress: String = "",
    @SerializedName("campus_polygon")
    val campusPolygon: Polygon? = null,
    @SerializedName("expand_campus_polygon")
    val expandCampusPolygon: Polygon? = null,
    @SerializedName("location")
    val location: Location = Location(),
    @SerializedName("default_zoom_level")
    val defaultZoomLevel: Float = 15f,
    @SerializedName("min_zoom_level")
    val minZoomLevel: Float = 18f,
    @SerializedName("max_zoom_level")
    val maxZoomLevel: Float = 20f
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each property is written in constructor order, so createFromParcel can pass the reads
     * straight to the constructor as positional arguments.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campusId)
        dest.writeString(campusName)
        dest.writeString(campusAddress)
        // writeParcelable records a null polygon as a null marker, and readParcelable turns that
        // back into null, so either polygon may be absent.
        dest.writeParcelable(campusPolygon, flags)
        dest.writeParcelable(expandCampusPolygon, flags)
        // The location is written inline with no class name before it, which is why the read side
        // calls Location.CREATOR directly instead of readParcelable.
        location.writeToParcel(dest, flags)
        dest.writeFloat(defaultZoomLevel)
        dest.writeFloat(minZoomLevel)
        dest.writeFloat(maxZoomLevel)
    }

    companion object CREATOR : Parcelable.Creator<CampusInfo> {
        /**
         * The !! on the three strings holds for parcels written above, whose strings come from
         * non-null properties.
         */
        override fun createFromParcel(source: Parcel): CampusInfo = CampusInfo(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readParcelable(Polygon::class.java.classLoader),
            source.readParcelable(Polygon::class.java.classLoader),
            Location.CREATOR.createFromParcel(source),
            source.readFloat(),
            source.readFloat(),
            source.readFloat()
        )

        override fun newArray(size: Int): Array<CampusInfo?> = arrayOfNulls(size)
    }
}
