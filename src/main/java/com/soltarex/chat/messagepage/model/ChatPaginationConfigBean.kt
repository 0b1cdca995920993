package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

/**
 * 会话分页配置
 * @property pageSize 一页加载的数量
 * @property requestCountThreshold 在 N 条之内拉新消息
 */
data class ChatPaginationConfigBean(
    @SerializedName("page_size") val pageSize: Int = 20,
    @SerializedName("request_count_threshold") val requestCountThreshold: Int = 100
)
