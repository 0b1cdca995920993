/*
 * A Gson model for one post category with its name, id, icon and component list.
 */
package com.soltarex.utils.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryModel(
    @SerializedName("name")
    val name:String = "",
    @SerializedName("id")
    val id:Int = 0,
    @SerializedName("icon")
    val icon:String = "",
    @SerializedName("components")
    val components:List<String>
)
