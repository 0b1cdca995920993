/*
 * Holds optional daily and weekly limits plus an optional array of sub-limit entries.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistPopupFrequency(
	val dailyLimit: kotlin.Int? = null,
	val weeklyLimit: kotlin.Int? = null,
	val subLimit: kotlin.Array<com.lorvodex.net.gen.model.Edith2ConfiglistSubLimitV4>? = null
)
