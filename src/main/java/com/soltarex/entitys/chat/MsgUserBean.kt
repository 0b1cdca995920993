/*
 * Holds a chat user's profile and relationship flags, filled from JSON through the snake_case keys
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step: both walk the eighteen fields in constructor order.
 * Adding, removing or reordering a field therefore means editing both.
 */
package com.soltarex.entitys.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MsgUserBean(
    @SerializedName("is_friend")
    var isFriend: Boolean = false,

    @SerializedName("is_official")
    var isOfficial: Boolean = false,

    @SerializedName("account_type")
    var accountType: Int = 0,
    var nickname: String = "",

    @SerializedName("user_name")
    var userName: String = "",
    var avatar: String = "",

    @SerializedName("official_verify_type")
    var officalVerifyType: Int = 0,
    var id: String = "",
    var image: String = "",
    @SerializedName("follow_status")
    var followStatus: String = "",
    @SerializedName("is_blocked")
    var isBlocked: Boolean = false,
    @SerializedName("is_personal_page_blocked")
    var personalPageBlocked: Boolean = false,
    @SerializedName("is_mute")
    var isMuted: Boolean = false,
    @SerializedName("is_top")
    var isTop: Boolean = false,
    @SerializedName("follow_guide_type")
    var followGuideType: Int = 0,
    @SerializedName("max_store_id")
    val maxStoreId: Int = 0,
    val role: String = "",
    @SerializedName("create_time")
    val createTime: Long = 0
) : Parcelable {
    /**
     * Writes every field in constructor order. A Parcel carries no field names, so this order is
     * the format that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as ints, 1 for true and 0 for false, and are read back as readInt() !=
        // 0.
        parcel.writeInt(if (isFriend) 1 else 0)
        parcel.writeInt(if (isOfficial) 1 else 0)
        parcel.writeInt(accountType)
        // The matching readString()!! in createFromParcel throws if a null string was written
        // here.
        parcel.writeString(nickname)
        parcel.writeString(userName)
        parcel.writeString(avatar)
        parcel.writeInt(officalVerifyType)
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(followStatus)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeInt(if (personalPageBlocked) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isTop) 1 else 0)
        parcel.writeInt(followGuideType)
        parcel.writeInt(maxStoreId)
        parcel.writeString(role)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgUserBean> {
        override fun createFromParcel(parcel: Parcel): MsgUserBean {
            // Reads positionally into the primary constructor, so each read must match the type
            // and position of the write above it. For example, the fourth read is nickname's
            // string and the seventh is officalVerifyType's int.
            return MsgUserBean(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<MsgUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
