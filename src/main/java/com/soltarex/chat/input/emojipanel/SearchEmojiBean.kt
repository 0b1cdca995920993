/*
 * Holds one sticker search item, parsed by Gson from id, md5, origin and thumb. The view-only
 * fields viewType, tagTitle, recentEmojiList and removeStatus drive how the item is shown.
 */
package com.soltarex.chat.input.emojipanel

import androidx.annotation.Keep
import chat.emoji.SearchItemType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SearchEmojiBean(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("origin")
    val origin: StickerImage = StickerImage(),
    @SerializedName("thumb")
    val thumb: StickerImage = StickerImage(),
    var viewType: SearchItemType = SearchItemType.SEARCH,
    var tagTitle: String = "",
    var recentEmojiList: ArrayList<SearchEmojiBean> = arrayListOf(),
    var removeStatus: Boolean = false
) : Serializable {

    /**
     * Header, recent and loading-state rows are the types grouped here as single-line.
     */
    fun isSingleLine(): Boolean {
        return viewType in arrayOf(SearchItemType.RECENT, SearchItemType.TAG, SearchItemType.LOAD_EMPTY
                , SearchItemType.LOAD_MORE, SearchItemType.LOAD_FAIL, SearchItemType.LOAD_END)
    }

    /**
     * Search, hot and recent-used items count as result cells; RECENT is not among them.
     */
    fun isSearchResult(): Boolean {
        return viewType in arrayOf(SearchItemType.SEARCH, SearchItemType.SEARCH_EMPTY_HOT, SearchItemType.HOT, SearchItemType.RECENT_USED)
    }

    fun isRecentType(): Boolean {
        return viewType == SearchItemType.RECENT
    }

    fun isMoreType(): Boolean {
        return viewType == SearchItemType.LOAD_MORE
    }
}
