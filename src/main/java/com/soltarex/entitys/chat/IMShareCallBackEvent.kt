/*
 * Carries the outcome of one share to a target, tagged with a business name.
 */
package com.soltarex.entitys.chat

data class IMShareCallBackEvent(
    val businessName: String,
    val status: IMShareStatus,
    val targetBean: IMShareTargetBean,
)
