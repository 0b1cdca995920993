/*
 * Gson model of one entry in the config's bundles list, read from same-named JSON keys.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults: empty strings, bundleType 0 and size 0.
 */
data class IMMojiBundleBean(
    @SerializedName("bundleName")
    var bundleName: String = "",

    @SerializedName("bundleType")
    var bundleType: Int = 0,

    @SerializedName("url")
    var url: String = "",

    @SerializedName("version")
    var version: String = "",

    @SerializedName("md5")
    var md5: String = "",

    @SerializedName("size")
    var size: Long = 0
)
