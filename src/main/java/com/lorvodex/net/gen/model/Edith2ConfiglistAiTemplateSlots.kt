/*
 * Describes one template slot by a nullable id, a nullable description and a duration in
 * milliseconds.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistAiTemplateSlots(
    val id: String? = null,
    val description: String? = null,
    val durationMs: Int? = null,
)
