/*
 * Holds a profile card's display fields as strings, each defaulting to empty; only type, link and
 * abbreviation can be reassigned.
 */
package com.soltarex.chat.datacenter.model

data class MsgProfileCard(
    var type: String = "",
    val avatar: String = "",
    val backgroundUrl: String = "",
    val nickName: String = "",
    val userId: String = "",
    val schoolName: String = "",
    val introduction: String = "",
    var link: String = "",
    val majorName: String = "",
    val gradeName: String = "",
    val schoolId: String = "",
    var abbreviation: String = "",
)
