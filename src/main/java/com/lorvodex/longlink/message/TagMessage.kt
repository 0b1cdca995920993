/*
 * Outgoing request that adds or removes a list of tags. The tags and the direction flag are
 * written after the shared send fields.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class TagMessage() : BaseSendMessage(BaseSendMessage.MessageType.Tag.type, "tag") {
    var tags = arrayListOf<Tag>()
    var isAdd = false

    /**
     * isAdd defaults to false, so a new TagMessage sends "remove_tag" until it is set.
     */
    override val cmd: String
        get() = if (isAdd) "add_tag" else "remove_tag"

    constructor(parcel: Parcel) : this() {
        read(parcel)
        // Fills the list that already exists, building each element with Tag.CREATOR.
        parcel.readTypedList(tags, Tag.CREATOR)
        // Any non-zero byte reads as true, which matches the 1 or 0 written below.
        isAdd = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(tags)
        parcel.writeByte(if (isAdd) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<TagMessage> {
        override fun createFromParcel(parcel: Parcel): TagMessage {
            return TagMessage(parcel)
        }

        override fun newArray(size: Int): Array<TagMessage?> {
            return arrayOfNulls(size)
        }
    }
}
