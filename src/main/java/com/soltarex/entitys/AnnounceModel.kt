package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

/**
 * 公告模型
 */
data class AnnounceModel(

	@SerializedName("unreadCount")
	val unreadCount: Int = 0,

	@SerializedName("latestAnnounce")
	val latestAnnounce: AnnounceInfo? = null,
)
