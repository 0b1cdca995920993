/*
 * Carries one sticker's nullable text and its numeric type from JSON. When the type is absent it
 * defaults to TYPE_TEXT, which is the only code defined here.
 */
package com.soltarex.entitys

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PostStickerModel(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: Int = TYPE_TEXT,
) : Parcelable {

    companion object {
        const val TYPE_TEXT = 1
    }
}
