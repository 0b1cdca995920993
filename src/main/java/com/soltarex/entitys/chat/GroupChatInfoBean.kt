/*
 * Holds one group chat's basic info, read from JSON by Gson through the serialized names, and lets
 * it pass between Android components as a Parcelable. writeToParcel writes every constructor field
 * in declaration order, with booleans stored as ints. Creator reads them back in the same order to
 * call the constructor positionally, so the write list, the read list and the constructor order
 * must always change together. CREATOR is the static field Android looks up to rebuild instances.
 */
package com.soltarex.entitys.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 群聊基本信息Bean
 */
data class GroupChatInfoBean(
    /**
     * 会话id
     */
    @SerializedName(value = "group_id")
    var groupId: String = "",
    /**
     * 群名称
     */
    @SerializedName(value = "group_name")
    var groupName: String = "",
    @SerializedName(value = "avatar")
    var avatar: String = "",
    /**
     * 群公告
     */
    var announcement: String = "",
    /**
     * 群人数
     */
    @SerializedName(value = "user_num")
    var userNum: Int = 0,
    /**
     * 群聊人数限制
     */
    @SerializedName(value = "user_num_limit")
    var userNumLimit: Int = 0,
    @SerializedName(value = "is_mute")
    var mute: Boolean = false,
    @SerializedName(value = "is_top")
    var isTop: Boolean = false,
    /**
     * 是否屏蔽消息
     */
    @SerializedName(value = "is_block")
    var isBlock: Boolean = false,
    /**
     * 消息序号
     */
    @SerializedName(value = "max_store_id")
    val maxStoreId: Int = 0,
    @SerializedName(value = "last_msg_time")
    var lastMsgTime: Long = 0,
    /**
     * 群聊状态
     */
    @SerializedName(value = "chat_status")
    var chatStatus: Int = 0,
    /**
     * 群聊角色
     */
    @SerializedName(value = "role")
    var role: Int = 0,
    /**
     * 用户是否在群聊
     */
    @SerializedName(value = "is_in_group")
    var isInGroup: Boolean = false,
    /**
     * 是否解散群聊
     */
    @SerializedName(value = "is_dismiss")
    var isDismiss: Boolean = false

) : Parcelable {

    /**
     * A Parcel stores no field names, so swapping two same-typed writes here would silently swap
     * their values when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(avatar)
        parcel.writeString(announcement)
        parcel.writeInt(userNum)
        parcel.writeInt(userNumLimit)
        // Booleans are written as ints: true becomes 1 and false becomes 0, and Creator turns them
        // back with != 0.
        parcel.writeInt(if (mute) 1 else 0)
        parcel.writeInt(if (isTop) 1 else 0)
        parcel.writeInt(if (isBlock) 1 else 0)
        parcel.writeInt(maxStoreId)
        // The only Long field uses writeLong, so the matching read at the same position must be
        // readLong or every later read shifts.
        parcel.writeLong(lastMsgTime)
        parcel.writeInt(chatStatus)
        parcel.writeInt(role)
        parcel.writeInt(if (isInGroup) 1 else 0)
        parcel.writeInt(if (isDismiss) 1 else 0)
    }

    /**
     * Returns 0 because the bean holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GroupChatInfoBean> {
        /**
         * The String fields are non-null Kotlin types, so writeToParcel never writes a null and
         * the !! on readString holds for parcels made by this class.
         */
        override fun createFromParcel(parcel: Parcel): GroupChatInfoBean {
            return GroupChatInfoBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Gives an array of the requested size filled with nulls, e.g. size 3 yields [null, null,
         * null].
         */
        override fun newArray(size: Int): Array<GroupChatInfoBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupChatInfoBean> = Creator()
    }
}
