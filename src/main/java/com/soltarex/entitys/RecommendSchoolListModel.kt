/*
 * Carries the recommended schools found under the JSON key school_list. It flattens them into a
 * Parcel as a count followed by each school's fields written in place, and CREATOR reads them back
 * in the same order.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecommendSchoolListModel(
    @SerializedName("school_list")
    val schoolList: List<RecommendSchoolModel> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells createFromParcel how many records follow; two schools give the int 2 and
        // then two back-to-back school records.
        dest.writeInt(schoolList.size)
        schoolList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RecommendSchoolListModel> {
        override fun createFromParcel(source: Parcel): RecommendSchoolListModel {
            val schoolListSize = source.readInt()
            val schoolList = ArrayList<RecommendSchoolModel>(schoolListSize)
            for (i in 0 until schoolListSize) {
                schoolList.add(RecommendSchoolModel.CREATOR.createFromParcel(source))
            }
            return RecommendSchoolListModel(
                schoolList
            )
        }

        override fun newArray(size: Int): Array<RecommendSchoolListModel?> {
            return arrayOfNulls(size)
        }
    }

}
