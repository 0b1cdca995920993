/*
 * Describes a video as parsed from JSON and copies all seven of its fields through a Parcel.
 * writeToParcel writes the three strings and then the four ints, and createFromParcel must read
 * them in that same order because Parcel entries carry no names. @Keep stops code-shrinking tools
 * from removing or renaming the class.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VideoModel(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("file_id")
    val fileId: String = "",
    @SerializedName("video_info")
    val videoInfo: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("video_info_json_type")
    val videoInfoJsonType: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(fileId)
        dest.writeString(videoInfo)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(duration)
        dest.writeInt(videoInfoJsonType)
    }

    companion object CREATOR : Parcelable.Creator<VideoModel> {
        override fun createFromParcel(source: Parcel): VideoModel {
            val url = source.readString()!!
            val fileId = source.readString()!!
            val videoInfo = source.readString()!!
            // Width, height, duration and videoInfoJsonType are all plain ints, so swapping two of
            // these reads would not fail but would put values in the wrong properties.
            val width = source.readInt()
            val height = source.readInt()
            val duration = source.readInt()
            val videoInfoJsonType = source.readInt()
            return VideoModel(
                url,fileId,videoInfo,width,height,duration,videoInfoJsonType
            )
        }

        override fun newArray(size: Int): Array<VideoModel?> {
            return arrayOfNulls(size)
        }
    }

}
