/*
 * Gson model of one group member as the server sends it; role is the numeric code that
 * GroupRole.convertRole maps, and convertToDBUser turns the record into a database User.
 */
package com.soltarex.chat.datacenter.user

import com.google.gson.annotations.SerializedName

data class GroupChatUserInfo(
    var role: Int = 0,
) {
    @SerializedName("user_id")
    var userId: String = ""

    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("remark")
    var remark: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    val enabled = true

    @SerializedName("school_id")
    var schoolId: String = ""

    @SerializedName("campus_id")
    var campusId: String = ""
}
