/*
 * Holds one adjustable config entry with nullable numeric, text and URL fields. Every property
 * defaults to null, so any of them may be absent and the class can be built with no arguments.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistAdjustConfig(
    val id: BigDecimal? = null,
    val name: String? = null,
    val weight: BigDecimal? = null,
    val iconUrl: String? = null,
    val resourceUrl: String? = null,
    val resourceMd5: String? = null,
    val tierSort: BigDecimal? = null,
    val minValue: BigDecimal? = null,
    val maxValue: BigDecimal? = null,
)
