/*
 * Describes one image attachment for Gson; annotations fix some JSON keys, while other properties
 * map by their own names.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

/**
 * assetLength and originSize start at -1 rather than zero, and imageFileId also accepts the key
 * imageFileID when parsing.
 */
data class MsgImageBean(
        var link: String = "",
        var localPath: String = "",
        val picJumpLink: String = "",
        val comment: String = "",
        val commentJumpLink: String = "",
        var size: MsgImageSizeBean = MsgImageSizeBean(),
        var md5: String = "",
        @SerializedName(value = "asset_length")
        var assetLength: Long = -1,
        @SerializedName(value = "imageFileId", alternate = ["imageFileID"])
        var imageFileId: String = "",
        @SerializedName(value = "subImageType")
        var subImageType: String = "",
        @SerializedName(value = "isSendOriginal")
        var isSendOriginal: Boolean = false,
        @SerializedName(value = "originSize")
        var originSize: Long = -1
) {
    companion object {
        /**
         * String constant reachable as MsgImageBean.LIVE_PHOTO without an instance.
         */
        const val LIVE_PHOTO = "live_photo"
    }
}
