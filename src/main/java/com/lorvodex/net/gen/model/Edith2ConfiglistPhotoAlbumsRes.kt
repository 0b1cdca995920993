/*
 * Holds one page of photo albums with a paging flag, a category and a version; every field is
 * nullable.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistPhotoAlbumsRes(
	val hasNext: kotlin.Boolean? = null,
	val photoAlbums: kotlin.Array<com.lorvodex.net.gen.model.Edith2ConfiglistPhotoAlbums>? = null,
	val categoryId: java.math.BigDecimal? = null,
	val version: java.math.BigDecimal? = null
)
