/*
 * Wraps the about-me entries that Gson reads from the "aboutMeList" JSON key.
 */
package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

data class BulletAboutMeModel(

	@SerializedName("aboutMeList")
	val aboutMeList: List<BulletAboutMeList>

)
