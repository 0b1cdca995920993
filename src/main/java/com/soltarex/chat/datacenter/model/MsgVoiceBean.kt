package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

/**
 * 语音消息.
 */
data class MsgVoiceBean(
    var link: String = "",
    var localPath: String = "",
    var duration: Long = 0,
    var isFirstUnRead: Boolean = false,
    var voiceText: String? = null, //语音转文字
    var toTextState: Int = -1,  //语音转文字状态 未开始:-1
    @SerializedName("voiceFileId")
    var voiceFileId: String = "",  //语音文件 id
    @SerializedName("asset_length")
    var assetLength: Long= -1,
    )
