/*
 * Holds an optional array of banner DTOs, defaulting to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTemplateBannerRes(
    val bannerDtos: Array<Edith2ConfiglistBannerDto>? = null
)
