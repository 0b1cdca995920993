/*
 * Holds an optional array of publish reason maps, defaulting to null.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTemplatePublishReasonRes(
    val publishReasons: Array<Edith2MediaReasonMap>? = null
)
