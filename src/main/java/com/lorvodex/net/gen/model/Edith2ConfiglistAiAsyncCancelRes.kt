/*
 * Carries a single nullable request id string, which is null when absent.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistAiAsyncCancelRes(
    val requestId: String? = null,
)
