package com.lorvodex.net.gen.model

/**
 * Nullable in Kotlin, but the adapter requires file_id.
 */
data class Edith2ApiSnsV1MediaTemplateMomentPostRequestBody(
    val fileId: String?,
)
