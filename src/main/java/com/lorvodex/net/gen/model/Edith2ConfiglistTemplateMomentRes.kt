/*
 * Holds an optional array of demos, defaulting to null when omitted.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTemplateMomentRes(
    val demos: Array<Edith2ConfiglistDemos>? = null
)
