/*
 * Holds a label as two JSON strings, type and data, both empty when absent, and is Parcelable.
 */
package com.soltarex.entitys

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LabelModel(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("data")
    val data: String = "",
):Parcelable
