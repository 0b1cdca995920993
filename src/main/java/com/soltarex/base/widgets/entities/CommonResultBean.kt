package com.soltarex.base.widgets.entities

/**
 * The plain result envelope of a request that answers only whether it succeeded, and why not.
 */
data class CommonResultBean(
    val success: Boolean = false,
    val msg: String = "",
)
