/*
 * Gson model of one about-me entry: its post and school ids, its Creator and the text read from
 * the "context" key.
 */
package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

data class BulletAboutMeList(

	@SerializedName("post_id")
	val postId: String,

	@SerializedName("school_id")
	val schoolId: String,

	@SerializedName("creator")
	val creator: Creator,

	@SerializedName("context")
	val context: String,

	)
