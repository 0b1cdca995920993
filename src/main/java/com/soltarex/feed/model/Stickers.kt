/*
 * Pairs a sticker's text with its type string; both are required and read from JSON.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class Stickers(@SerializedName("text") val text: String, @SerializedName("type") val type: String)
