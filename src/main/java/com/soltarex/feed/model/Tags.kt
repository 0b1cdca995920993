/*
 * Holds a tag's text, style and pos strings; each defaults to empty when built in Kotlin.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class Tags(
        @SerializedName("text")
        val text: String = "",
        @SerializedName("style")
        val style: String = "",
        @SerializedName("pos")
        val pos: String = "")
