/*
 * Pairs an optional SchoolInfo with a list of CampusInfo records, both taken from JSON. It parcels
 * them in order: first a presence flag with the school record, then a count and the campus
 * records.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SchoolModel(
    @SerializedName("school_info")
    val schoolInfo: SchoolInfo? = null,
    @SerializedName("campus_info")
    val campusInfo: List<CampusInfo> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 marks a missing schoolInfo and 1 means its record follows, since a null
        // record cannot be written in place.
        if (schoolInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            schoolInfo.writeToParcel(dest, flags)
        }
        dest.writeInt(campusInfo.size)
        campusInfo.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SchoolModel> {
        override fun createFromParcel(source: Parcel): SchoolModel {
            // Any non-zero flag is treated as present, so the school record is read before the
            // campus count, matching the write order.
            val schoolInfo = if (source.readInt() == 0)
                null
            else
                SchoolInfo.CREATOR.createFromParcel(source)

            val campusInfoSize = source.readInt()
            val campusInfoList = ArrayList<CampusInfo>(campusInfoSize)
            for (i in 0 until campusInfoSize) {
                campusInfoList.add(CampusInfo.CREATOR.createFromParcel(source))
            }

            return SchoolModel(schoolInfo, campusInfoList)
        }

        override fun newArray(size: Int): Array<SchoolModel?> {
            return arrayOfNulls(size)
        }
    }
}
