/*
 * Holds share-jump data for a group as parsed by Gson. getStatus turns the nullable status code
 * into a UserGroupStatus. hasData tells whether the fields needed for display are present.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

//跳转分享的数据
data class GroupJumpMidInfo(
    @SerializedName("group_id")
    val groupId: String?="",
    @SerializedName("title")
    val groupTitle: String?="",
    @SerializedName("group_avatar")
    val groupIconUrl: String?="",
    @SerializedName("master_nickname")
    val masterNickname: String?="",
    @SerializedName("master_self_page")
    val masterSelfPage: String?="",
    @SerializedName("filled_count")
    val filledCount: Int?=0,
    @SerializedName("status")
    val status: Int? = -1,
    @SerializedName("jump_link")
    val jumpLink:String,
    //空间页信息
    @SerializedName("year_book_page_details")
    val yearBookList: List<GroupJumpYearBookData>? = emptyList()
) {
     /**
      * A null status becomes -1 before lookup, the same value as the field default.
      */
     fun getStatus(): UserGroupStatus{
        return UserGroupStatus.fromValue(status ?: -1)
    }
    /**
     * True only if id, title, icon URL and master nickname are all non-null and non-empty. Counts,
     * link and year-book list are not checked.
     */
    fun hasData(): Boolean {
        return !groupId.isNullOrEmpty()
                && !groupTitle.isNullOrEmpty()
                && !groupIconUrl.isNullOrEmpty()
                && !masterNickname.isNullOrEmpty()
    }

}
