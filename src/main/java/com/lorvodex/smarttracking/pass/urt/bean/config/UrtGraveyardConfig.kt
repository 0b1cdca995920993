/*
 * A settings holder with an on switch, true by default, and a retention time of 2000 ms by
 * default.
 */
package com.lorvodex.smarttracking.pass.urt.bean.config

import androidx.annotation.Keep

@Keep
data class UrtGraveyardConfig(
    var enable: Boolean = true,
    var retentionTimeMs: Long = 2000L,
)
