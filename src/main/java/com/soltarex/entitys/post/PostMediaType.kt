package com.soltarex.entitys.post

/**
 * 动态主体类别
 */
enum class PostMediaType(val value: Int) {
    //未知
    UNKNOWN(0),

    //文本
    TEXT(1),

    //图片
    IMAGE(2),

    //视频
    VIDEO(3),

    //音频
    AUDIO(4),

    //表情贴纸动图
    STICKER(5);
}
