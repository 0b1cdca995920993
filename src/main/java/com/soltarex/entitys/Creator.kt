/*
 * Parcels a post author's three strings in the order id, name, avatar, and createFromParcel reads
 * them back in that same order.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 帖子作者
 */
@Keep
data class Creator(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("avatar")
    val avatar: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Creator> = object : Parcelable.Creator<Creator> {
            // A null read becomes an empty string, matching the constructor defaults.
            override fun createFromParcel(source: Parcel): Creator = Creator(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: ""
            )

            override fun newArray(size: Int): Array<Creator?> = arrayOfNulls(size)
        }
    }
}
