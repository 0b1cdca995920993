/*
 * Describes a sticker payload whose fields Gson maps to same-named JSON keys; subType decides
 * which kind it is.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

data class MsgStickerBean(
    @SerializedName("subType")
    var subType: String = "",
    @SerializedName("emojiKey")
    var emojiKey: String = "",
    @SerializedName("image")
    var image: String = "",
    @SerializedName("applySource")
    var applySource: String = ""
) {
    companion object {
        const val SUBTYPE_MYSTERY_BOX = "mystery_box"
        const val SUBTYPE_REDMOJI = "redmoji"
        const val SUBTYPE_GREETING = "greeting"
    }

    fun isMysteryBox(): Boolean {
        return subType == SUBTYPE_MYSTERY_BOX
    }

    fun isRedmoji(): Boolean {
        // Mystery boxes pass both this check and isMysteryBox. Any other subType, including an
        // empty one, returns false.
        return subType == SUBTYPE_REDMOJI || subType == SUBTYPE_GREETING || subType == SUBTYPE_MYSTERY_BOX
    }
}
