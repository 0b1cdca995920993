/*
 * Holds one page of search results parsed by Gson from gif_list, plus the has_more flag.
 */
package com.soltarex.chat.input.emojipanel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchEmojiListBean(
    @SerializedName("gif_list")
    val emojiList: ArrayList<SearchEmojiBean> = arrayListOf(),
    @SerializedName("has_more")
    val hasMore: Boolean = false
)
