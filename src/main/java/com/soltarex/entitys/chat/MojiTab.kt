/*
 * Models one tab of the chat emoji panel, read from JSON by Gson, with light and dark icon URLs
 * and its list of panel items.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Absent JSON keys fall back to empty strings, zero, false or null; a tabId of "53" marks the
 * medal emoji tab.
 */
data class MojiTab(
    @SerializedName("tabName")
    var tabName: String = "",
    @SerializedName("tabId")
    var tabId: String? = null,
    @SerializedName("imageName")
    var imageName: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("darkImageUrl")
    var darkImageUrl: String = "",
    @SerializedName("tabType")
    var tabType: Int = 0,
    @SerializedName("collections")
    var collections: ArrayList<IMMojiPanelBean> = arrayListOf(),
    @SerializedName("tabTag")
    var tabTag: String = "",
    @SerializedName("authorInfo")
    val authorInfo: IMMojiAuthorInfo? = null,
    @SerializedName("defaultAlbumFlag")
    var defaultAlbumFlag: Boolean? = false,
    @SerializedName("functionButton")
    var functionBean: IMEmojiFunctionBean? = null
) {
    //勋章表情包的tabId为"53"
    fun isChatMedalEmoji(): Boolean = "53" == tabId

    /**
     * Body properties like these two stay out of the data class equals, hashCode, toString and
     * copy.
     */
    var localImageSource = 0 //本地tab的浅色图片
    var localImageDarkSource = 0 //本地tab的深色图片
}
