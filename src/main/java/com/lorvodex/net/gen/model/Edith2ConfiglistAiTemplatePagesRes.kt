/*
 * Describes one page of AI templates: a nullable has-next flag, a template array, a category id
 * and a version.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistAiTemplatePagesRes(
    val hasNext: Boolean? = null,
    val aiTemplates: Array<Edith2ConfiglistAiTemplates>? = null,
    val categoryId: BigDecimal? = null,
    val version: BigDecimal? = null,
)
