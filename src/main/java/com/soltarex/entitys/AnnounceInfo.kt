/*
 * Gson model of one announcement; every field has a default, so Kotlin gives it a no-arg
 * constructor and keys missing from the JSON keep their defaults.
 */
package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

data class AnnounceInfo(

		@SerializedName("id")
	val id: String = "",

		@SerializedName("time")
		val timestamp: String = "",

		@SerializedName("type")
		val type: Int = 0,

		@SerializedName("title")
		val title: String = "",

		@SerializedName("link")
		val link: String = "",

		@SerializedName("contentImage")
		val contentImage: String = "",

	)
