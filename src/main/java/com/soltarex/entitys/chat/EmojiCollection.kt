/*
 * Groups emojis under a name, read from the JSON keys name and tuples, starting with an empty
 * list.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class EmojiCollection(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("tuples")
    var tuples: ArrayList<Emoji> = arrayListOf()
)
