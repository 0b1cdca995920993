/*
 * Immutable set of nullable jump fields plus the PushType that delivered them.
 */
package com.lorvodex.batman.bean

data class BatmanJumpData (
    val label: String?,
    val jumplink: String?,
    val track: String?,
    val categoryId: String?,
    val prop: String?,
    val pushType: PushType
)
