package com.lorvodex.uploader.api

/**
 * Request Token 接口规格
 */
data class RequestTokenConfig(
    val retryCount: Int,
    val timeInterval: Long
)
