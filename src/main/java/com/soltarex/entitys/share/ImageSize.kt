/*
 * Holds an image's width and height as a Parcelable value, so it can be written to a Parcel and
 * rebuilt from one with the nested Creator.
 */
package com.soltarex.entitys.share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分享时携带的图片的大小
 */
data class ImageSize(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSize> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class Creator : Parcelable.Creator<ImageSize> {
        override fun createFromParcel(parcel: Parcel): ImageSize {
            // Reads width, then height, in the order writeToParcel wrote them; swapping either
            // side would silently exchange the two values.
            return ImageSize(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageSize?> {
            return arrayOfNulls<ImageSize?>(size)
        }

    }
}
