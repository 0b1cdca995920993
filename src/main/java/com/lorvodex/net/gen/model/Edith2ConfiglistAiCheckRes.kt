/*
 * Holds a nullable integer check status and a nullable JSON text payload.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistAiCheckRes(
    val checkStatus: Int? = null,
    val aiJson: String? = null,
)
