/*
 * Holds the request fields for this call; typeId is required, and priority, playId and scene
 * default to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsInspirationScrawl2mgPostRequestBody(
    val typeId: Int,
    val imgFileId: String?,
    val backgroundColor: String?,
    val priority: Int? = null,
    val playId: Int? = null,
    val scene: String? = null,
)
