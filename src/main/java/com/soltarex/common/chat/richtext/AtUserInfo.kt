/*
 * Mention record for rich chat text that Gson reads from JSON and that travels between Android
 * components as a Parcelable, rebuilt through CREATOR.
 */
package com.soltarex.common.chat.richtext

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AtUserInfo(
    /**
     * 用户名
     */
    @SerializedName("nickname") var nickname: String,
    /**
     * 用户id
     */
    @SerializedName(alternate = ["userid"], value = "user_id") var userid: String,
    /**
     * @ 符号的位置
     */
    @SerializedName("position") private var position: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only nickname and then userid are written, and position is not, so createFromParcel must
     * read exactly these two strings in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        dest.writeString(userid)
    }

    class AtUserInfoCreator : Parcelable.Creator<AtUserInfo> {
        override fun createFromParcel(source: Parcel): AtUserInfo {
            // Null strings become empty and position comes back as 0.
            return AtUserInfo(source.readString()?:"", source.readString()?:"", 0)
        }

        override fun newArray(size: Int): Array<AtUserInfo?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR = AtUserInfoCreator()
    }
}
