/*
 * Holds a group's id, name, user_num string, avatar and status as Gson reads them from JSON, and
 * lets the object be passed between Android components as a Parcelable. The secondary constructor
 * reads fields back in the same order that writeToParcel writes them: four strings, then a
 * presence flag and the status. getStatus turns the stored status into a UserGroupStatus, using 0
 * when the status is null.
 */
package com.soltarex.entitys.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.chat.UserGroupStatus

data class FeedDetailGroupModel(
    @SerializedName("group_id")
    val groupId: String? = "",
    @SerializedName("group_name")
    val groupName: String? = "",
    @SerializedName("user_num")
    val groupNum: String? = "",
    @SerializedName("avatar")
    val groupAvatar: String? = "",
    @SerializedName("status")
    private val groupStatus: Int? = 0,
) : Parcelable {
    fun getStatus(): UserGroupStatus {
        return UserGroupStatus.fromValue(groupStatus ?: 0)
    }

    /**
     * Reads must keep the exact order of writeToParcel, since moving one field in either method
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A leading 0 marks a null status; otherwise the value follows
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(groupNum)
        parcel.writeString(groupAvatar)
        // For example, a null status writes a single 0, while status 3 writes 1 and then 3, which
        // the constructor reads back as 3.
        if (groupStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groupStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedDetailGroupModel> {
        override fun createFromParcel(parcel: Parcel): FeedDetailGroupModel {
            return FeedDetailGroupModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedDetailGroupModel?> {
            return arrayOfNulls(size)
        }
    }
}
