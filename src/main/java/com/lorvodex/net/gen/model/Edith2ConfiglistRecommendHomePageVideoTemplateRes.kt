/*
 * Holds a page of video templates, typed as photo-album entries, with a has-more flag.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistRecommendHomePageVideoTemplateRes(
	val hasNext: kotlin.Boolean? = null,
	val videoTemplates: kotlin.Array<com.lorvodex.net.gen.model.Edith2ConfiglistPhotoAlbums>? = null
)
