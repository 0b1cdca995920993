/*
 * Holds an optional link, title and subtitle for one tab entry.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistPlusShowOverTabs(
	val link: kotlin.String? = null,
	val title: kotlin.String? = null,
	val subTitle: kotlin.String? = null
)
