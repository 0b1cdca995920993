/*
 * Holds a feed post card; every field defaults to empty, and only type is mutable.
 */
package com.soltarex.chat.datacenter.model

data class MsgFeedCard(
    var type: String = "",
    val creatorAvatar: String = "",
    val imageUrl: String = "",
    val creatorName: String = "",
    val title: String = "",
    val poiName: String = "",
    val postId: String = "",
)
