/*
 * Describes one school with its colleges, degrees and email domains as parsed from JSON, and
 * flattens it into a Parcel field by field. The three strings come first, then a count-prefixed
 * run of College records that each College writes in place, then the two string lists.
 * createFromParcel reads the same sequence back, and SchoolModel nests this whole record inside
 * its own parcel.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SchoolInfo(
    @SerializedName("school_id")
    val schoolId: String = "",
    @SerializedName("school_name")
    val schoolName: String = "",
    @SerializedName("logo_url")
    val logoUrl: String = "",
    @SerializedName("college_list")
    val collegeList: List<College> = emptyList(),
    @SerializedName("degree_list")
    val degreeList: List<String> = emptyList(),
    @SerializedName("email_domain_list")
    val emailDomainList: List<String> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(schoolId)
        dest.writeString(schoolName)
        dest.writeString(logoUrl)
        // Colleges are written without any type marker, so this size prefix is the only way the
        // reader knows where the college records end and degreeList begins.
        dest.writeInt(collegeList.size)
        collegeList.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeStringList(degreeList)
        dest.writeStringList(emailDomainList)
    }

    companion object CREATOR : Parcelable.Creator<SchoolInfo> {
        override fun createFromParcel(source: Parcel): SchoolInfo {
            val schoolId = source.readString()!!
            val schoolName = source.readString()!!
            val logoUrl = source.readString()!!
            val collegeListSize = source.readInt()
            val collegeList = ArrayList<College>(collegeListSize)
            for (i in 0 until collegeListSize) {
                collegeList.add(College.CREATOR.createFromParcel(source))
            }
            // These lists are read only after the college loop, which keeps the read position
            // aligned with the order used in writeToParcel.
            val degreeList = source.createStringArrayList()!!
            val emailDomainList = source.createStringArrayList()!!

            return SchoolInfo(
                schoolId,
                schoolName,
                logoUrl,
                collegeList,
                degreeList,
                emailDomainList
            )
        }

        override fun newArray(size: Int): Array<SchoolInfo?> {
            return arrayOfNulls(size)
        }
    }
}
