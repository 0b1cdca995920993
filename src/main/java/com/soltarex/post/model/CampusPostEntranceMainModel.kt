/*
 * One selectable post category entry, mapped by Gson through the serialized names and kept by
 * @Keep; every field defaults to empty or zero.
 */
package com.soltarex.post.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CampusPostEntranceMainModel(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val iconUrl: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("activity_text")
    val activity_text: String = ""
) : CampusPostEntranceModel() {
    override fun getItemType(): Int {
        return TYPE_MAIN
    }
}
