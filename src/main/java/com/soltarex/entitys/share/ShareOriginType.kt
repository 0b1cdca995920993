/*
 * String identifiers for the feature a share comes from.
 */
package com.soltarex.entitys.share

/**
 * 分享操作的功能类型
 */
object ShareOriginType {
    /**
     * Same value as SHARE_ACTIVITY_NOT_EMPTY, so the two cannot be told apart.
     */
    const val SHARE_ACTIVITY_INVITE_FILL = "activity_share_created"
    const val SHARE_ACTIVITY_EMPTY = "activity_share_uncreated"
    const val SHARE_ACTIVITY_NOT_EMPTY = "activity_share_created"
    const val SHARE_SOURCE_KEY = "activesource"


    const val SHARE_INVITE_FILL = "feature_invite_fill"
    const val SHARE_YEARBOOK = "feature_share_yearbook"
}
