/*
 * Holds a speech-to-text result that Gson fills from snake_case or camelCase keys and that can be
 * passed through an Android Parcel. writeToParcel writes the eleven fields in declaration order,
 * and CREATOR.createFromParcel reads them back in that same order, so adding, removing or
 * reordering a field means changing both methods together.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @Description: 转文字返回模型
 */
@Keep
data class AudioResponseModel(
    @SerializedName(value = "audio_id", alternate = ["audioId"]) val audioId: String?=null,
    @SerializedName(value = "file_id", alternate = ["fileId"]) val fileId: String?=null,
    @SerializedName("duration") val duration: String?=null,
    @SerializedName(value = "asr_text", alternate = ["asrText"]) val asrText: String?=null,
    @SerializedName(value = "wave_print", alternate = ["wavePrint"]) val wavePrint: String?=null,
    @SerializedName("region") val region: String="",
    @SerializedName("lang") val lang: String="",
    @SerializedName("speak") val speak: Boolean=true,
    @SerializedName("success") val success: Boolean=true,
    @SerializedName("url") val url: String?=null,
    @SerializedName("color") val color: String?=null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioId)
        dest.writeString(fileId)
        dest.writeString(duration)
        dest.writeString(asrText)
        dest.writeString(wavePrint)
        dest.writeString(region)
        dest.writeString(lang)
        // Booleans go into the Parcel as ints: true is 1 and false is 0, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (speak) 1 else 0)
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(url)
        dest.writeString(color)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<AudioResponseModel> {
        override fun createFromParcel(parcel: Parcel): AudioResponseModel {
            // Arguments follow the constructor order; region and lang use !! because writeToParcel
            // wrote them from non-nullable properties.
            return AudioResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies an array of the requested size, filled with nulls, for parcelling arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<AudioResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
