/*
 * Gson model of one category with name, numeric id, icon, type and activity text, where
 * components, a list of strings, is the only field without a default.
 */
package com.soltarex.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryModel(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("icon") val icon: String = "",
    @SerializedName("components") val components: List<String>,
    @SerializedName("type") val type: String = "",
    @SerializedName("activity_text") val activity_text: String = "",
)
