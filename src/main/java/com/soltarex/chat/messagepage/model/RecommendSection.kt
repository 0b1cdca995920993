/*
 * Gson-mapped recommend-code section holding a timestamp and an add-share flag.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

data class RecommendSection( //推荐码的信息
    @SerializedName("time_stamp")
    var timeStamp: Long = 0L,

    @SerializedName("add_share")
    var addShare: Boolean = false
) {
    // Equality and hashing consider only addShare
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendSection) return false
        // Different timestamps still compare equal, e.g. (5, true) equals (9, true).
        return addShare == other.addShare
    }

    override fun hashCode(): Int = addShare.hashCode()
}
