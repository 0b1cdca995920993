/*
 * Holds text styling values parsed by Gson from JSON that may use either snake_case or camelCase
 * keys, and passes them between Android components as a Parcelable. Parcels are read by position,
 * so writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.soltarex.entitys

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these members, which Gson finds by
 * reflection.
 */
@Keep
data class TextFontResponseModel (
  @SerializedName(value = "font_size" ,alternate = ["fontSize"])
  val fontSize: String? = null,
  @SerializedName(value = "font_color" , alternate = ["fontColor"])
  val fontColor: String? = null,
  @SerializedName(value = "font_family" , alternate = ["fontFamily"])
  val fontFamily: String? = null,
  @SerializedName(value = "font_style" , alternate = ["fontStyle"])
  val fontStyle: String? = null,
  @SerializedName(value = "line_height" , alternate = ["lineHeight"])
  val lineHeight: String? = null,
  @SerializedName(value = "color")
  val color: String? = null,
  @SerializedName(value = "image_url" , alternate = ["imageUrl"])
  val imageUrl: String? = null,
  @SerializedName(value = "opacity")
  val opacity: String? = null,
  @SerializedName(value = "fill_mode" , alternate = ["fillMode"])
  val fillMode: String? = null,
  @SerializedName(value = "layout_type")
  val layoutType: Int? = null
):Parcelable{

  /**
   * The last argument reads a presence flag first, then the value only when the flag is nonzero.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.run { if (readInt() == 0) null else readInt() }
  )

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A new field must be added at the same position here and in the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeString(fontSize)
      writeString(fontColor)
      writeString(fontFamily)
      writeString(fontStyle)
      writeString(lineHeight)
      writeString(color)
      writeString(imageUrl)
      writeString(opacity)
      writeString(fillMode)
      // For example, a layoutType of 3 writes 1 and then 3, while null writes only 0.
      if (layoutType == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(layoutType)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<TextFontResponseModel> {
    override fun createFromParcel(parcel: Parcel): TextFontResponseModel {
      return TextFontResponseModel(parcel)
    }

    override fun newArray(size: Int): Array<TextFontResponseModel?> {
      return arrayOfNulls(size)
    }
  }


}
