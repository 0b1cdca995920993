package com.soltarex.chat.datacenter.model

import java.util.ArrayList

/**
 * Every field defaults to empty, so the card can be built without arguments.
 */
data class MsgDailyCard(
    var type: String = "", // 卡片类型
    val imgs: List<String> = ArrayList(), // 图片地址
    val title: String = "", // 标题
    val desc: String = "", // 文字描述
    val subTitle: String = "", // 副标题
    val deeplink: String = "", // 跳转链接
)
