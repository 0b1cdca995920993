/*
 * Holds one personal emoji sent in a chat message, read and written by Gson under the JSON keys
 * named in each annotation.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

data class MsgPersonalEmojiBean(
    @SerializedName("smileId")
    var smileId: String="", //作为表情包的唯一id

    @SerializedName("url")
    var url: String="", //图片地址

    @SerializedName("smileType")
    var smileType: Int=0, //图片类型

    @SerializedName("width")
    var width: Int=0, //宽

    @SerializedName("height")
    var height: Int=0, //高

    @SerializedName("subType")
    var subType: String = SUBTYPE_SELF  //emoji 为哪种类型的
) {
    companion object {
        /**
         * Non-default subType; a bean left unset uses SUBTYPE_SELF.
         */
        const val SUBTYPE_THIRD = "third"
        const val SUBTYPE_SELF = "self"   // 自定义表情
    }
}
