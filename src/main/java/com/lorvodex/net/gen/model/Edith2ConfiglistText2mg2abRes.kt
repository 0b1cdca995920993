/*
 * Text-to-image type results plus a hasNext flag, an Int type id, extra info and a recommended
 * title, all nullable.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistText2mg2abRes(
    val text2ImgTypeResults: Array<Edith2ConfiglistText2ImgTypeResults>? = null,
    val hasNext: Boolean? = null,
    val typeId: Int? = null,
    val resultExtraInfo: String? = null,
    val recommendTitle: String? = null
)
