/*
 * Wraps a single GroupChatInfoBean under the JSON key "group_info". Parceling is delegated wholly
 * to the bean, so this wrapper's parcel layout is exactly the bean's.
 */
package com.soltarex.entitys.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupChatInfoResponseBody(
    @SerializedName("group_info")
    var info: GroupChatInfoBean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        info.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GroupChatInfoResponseBody> {
        override fun createFromParcel(parcel: Parcel): GroupChatInfoResponseBody {
            // Reading through the bean's CREATOR consumes exactly the fields that
            // info.writeToParcel wrote.
            return GroupChatInfoResponseBody(
                GroupChatInfoBean.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GroupChatInfoResponseBody?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupChatInfoResponseBody> = Creator()
    }
}
