package com.soltarex.chat.datacenter.model

import java.util.ArrayList

/**
 * Only type, title and subTitle can be reassigned; every field defaults to empty.
 */
data class MsgCommonShareCard(
    var type:String = "", // 类型
    var title:String = "", // 标题
    var subTitle:String = "", // 副标题
    val desc:String = "", // 描述
    val imgs: List<String> = ArrayList(), // 图片列表
    val deeplink:String = "", // 跳转链接
    val externalInfo:String = "" // 扩展字段
)
