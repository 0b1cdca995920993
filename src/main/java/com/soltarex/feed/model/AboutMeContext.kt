/*
 * Gson model for a card's context JSON, with tag, emoji and text fields that default to empty
 * strings.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class AboutMeContext(@SerializedName("tag") val tag: String = "",
                          @SerializedName("emoji") val emoji: String = "",
                          @SerializedName("text") val text: String = "")
