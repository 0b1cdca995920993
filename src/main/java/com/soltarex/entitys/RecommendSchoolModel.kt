/*
 * Describes one recommended school parsed from JSON and parcels its three strings and avatar list
 * in a fixed order, which createFromParcel reads back in that same order. The list model calls
 * these methods directly for each of its entries.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecommendSchoolModel(
    @SerializedName("school_id")
    val schoolId: String = "",
    @SerializedName("school_name")
    val schoolName: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("avatars")
    val avatars: List<String> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(schoolId)
        dest.writeString(schoolName)
        dest.writeString(tag)
        dest.writeStringList(avatars)
    }

    companion object CREATOR : Parcelable.Creator<RecommendSchoolModel> {
        override fun createFromParcel(source: Parcel): RecommendSchoolModel {
            // Fields are read in exactly the order writeToParcel wrote them; reordering the writes
            // without the matching reads would silently mix up the id, name and tag.
            val schoolId = source.readString()!!
            val schoolName = source.readString()!!
            val tag = source.readString()!!
            val avatars = source.createStringArrayList()!!
            return RecommendSchoolModel(
                schoolId, schoolName, tag, avatars
            )
        }

        override fun newArray(size: Int): Array<RecommendSchoolModel?> {
            return arrayOfNulls(size)
        }
    }
}
