/*
 * Holds the audio part of a post for Gson, mapping each snake_case JSON key to a nullable property
 * that defaults to null.
 */
package com.soltarex.entitys.post

import com.google.gson.annotations.SerializedName

/**
 * Duration is a String, not a number, and any key left out stays null.
 */
data class SendPostAudio(
    //音频资源ID
    @SerializedName("audio_id")
    val audioId: String? = null,

    //文件ID
    @SerializedName("file_id")
    val fileId: String? = null,

    //时长
    @SerializedName("duration")
    val duration: String? = null,

    //语音转文字
    @SerializedName("asr_text")
    val asrText: String? = null,

    //波形图
    @SerializedName("wave_print")
    val wavePrint: String? = null,

    //颜色
    @SerializedName("color")
    val color: String? = null,

    //音频地址
    @SerializedName("url")
    val url: String? = null,
)
