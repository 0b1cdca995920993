/*
 * Gson-mapped config entry linking a business id and file type to a path.
 */
package com.lorvodex.uploader.api.internal

import com.google.gson.annotations.SerializedName

internal data class PathEntity(
    @SerializedName(value = "biz")
    val business: Int,
    @SerializedName(value = "type")
    val type: String,
    @SerializedName(value = "path")
    val path: String
)
