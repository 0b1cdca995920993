/*
 * Wraps one optional array of image template entries.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistRecommendImageTemplateRes(
	val imageTemplateItems: kotlin.Array<com.lorvodex.net.gen.model.Edith2ImageTemplateInfo>? = null
)
