/*
 * Image references for an activity marker, each an empty string by default, plus two mutable flags
 * that are false by default.
 */
package com.lorvodex.redmap.basepoimap.model

import androidx.annotation.Keep

@Keep
data class StandardActivityInfo(
    val activityImage: String = "",
    val bubbleImage: String = "",
    val selectedBubbleImage: String = "",
    val pinBubbleImage: String = "",
    val pinIcon: String = "",
    var hasNormalBubbleImageConfig: Boolean = false,
    var hasNormalSelectedBubbleImageConfig: Boolean = false
)
