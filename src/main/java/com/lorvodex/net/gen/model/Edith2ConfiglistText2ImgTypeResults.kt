/*
 * One text-to-image type result with a numeric config id, image URL, JSON attribute string, name
 * and draw packages, all nullable.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistText2ImgTypeResults(
    val configId: BigDecimal? = null,
    val imgUrl: String? = null,
    val attrJson: String? = null,
    val configName: String? = null,
    val drawPackages: Array<Edith2DrawPackage>? = null
)
