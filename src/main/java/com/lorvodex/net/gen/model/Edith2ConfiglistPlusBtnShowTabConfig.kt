/*
 * Holds an optional array of tab entries and an optional button-type string.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistPlusBtnShowTabConfig(
	val plusShowOverTabs: kotlin.Array<com.lorvodex.net.gen.model.Edith2ConfiglistPlusShowOverTabs>? = null,
	val albumTopRightBtnType: kotlin.String? = null
)
