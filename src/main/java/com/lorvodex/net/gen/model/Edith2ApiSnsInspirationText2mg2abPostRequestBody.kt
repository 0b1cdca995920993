/*
 * Holds the text request fields; every one is nullable and defaults to null, so any subset may be
 * given.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ApiSnsInspirationText2mg2abPostRequestBody(
    val typeId: BigDecimal? = null,
    val text: String? = null,
    val lastTypeConfigId: BigDecimal? = null,
    val priority: Int? = null,
    val styleJson: String? = null,
    val scene: String? = null,
)
