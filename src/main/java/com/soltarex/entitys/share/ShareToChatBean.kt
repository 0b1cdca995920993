/*
 * Carries a shared item (title, content, media, link, sender and tags) between Android components
 * as a Parcelable. writeToParcel flattens the fields in one fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must always be changed
 * together. The optional sender is preceded by an int flag.
 */
package com.soltarex.entitys.share

import android.os.Parcel
import android.os.Parcelable
import com.soltarex.entitys.chat.MsgUserBean

/**
 * Every string field except content defaults to empty, and the reader turns any null it reads into
 * empty. After a round trip, only content and sendUser can be null.
 */
data class ShareToChatBean(
    var title: String = "",
    var content: String? = null,
    var type: String = "",
    var cover: String = "",
    var image: String = "",
    var sendUser: MsgUserBean? = null,
    var creatorNickname: String = "",
    var link: String = "",
    var id: String = "",
    var sourceTag: String = "",
    var generalType: String = "",
    var detail: String = ""
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where the Android Parcelable
         * runtime looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareToChatBean> = Creator()
    }

    class Creator : Parcelable.Creator<ShareToChatBean> {
        override fun createFromParcel(parcel: Parcel): ShareToChatBean {
            // The argument order mirrors writeToParcel exactly. A swapped, missing or extra read
            // shifts every later field.
            return ShareToChatBean(
                parcel.readString().orEmpty(),
                parcel.readString(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                // a leading 0/1 flag tells whether a sender follows
                if (parcel.readInt() == 0) null else MsgUserBean.CREATOR.createFromParcel(parcel),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<ShareToChatBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(type)
        dest.writeString(cover)
        dest.writeString(image)
        // The local copy lets the compiler smart-cast the mutable property to non-null before
        // calling writeToParcel on it.
        val sendUser = this.sendUser
        if (sendUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sendUser.writeToParcel(dest, flags)
        }
        dest.writeString(creatorNickname)
        dest.writeString(link)
        dest.writeString(id)
        dest.writeString(sourceTag)
        dest.writeString(generalType)
        dest.writeString(detail)
    }
}
