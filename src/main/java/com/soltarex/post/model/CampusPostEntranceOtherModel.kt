/*
 * Entrance list item that groups category entries under one list position; the list is mutable so
 * the dialog can append to it.
 */
package com.soltarex.post.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CampusPostEntranceOtherModel(
    @SerializedName("list")
    val list: MutableList<CampusPostEntranceMainModel> = mutableListOf()
) : CampusPostEntranceModel() {
    override fun getItemType(): Int {
        return TYPE_OTHER
    }
}
