/*
 * Pairs an optional integer type code with an optional name.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistPoiType(
	val type: kotlin.Int? = null,
	val name: kotlin.String? = null
)
